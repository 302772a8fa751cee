/*
 * Reports analytics for extension features in two forms: one custom event that lists a channel's
 * extensions, sent through AnalyticsTracker, and UI interaction events for taps and swipes in
 * theatre mode, sent through PageViewTracker. Callers set channelId before tracking. Every
 * interaction event uses it as the target user id and falls back to 0 while it is unset. The
 * availability event sends it unchanged, so it may be null. The interaction events all share one
 * screen name and differ only in action, subscreen, item and cell.
 */
package tv.twitch.android.shared.extensions

import javax.inject.Inject
import tv.twitch.android.models.extensions.ExtensionViewModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.toTrackingString
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager

/**
 * Tracker used to track user interactions for extensions based features. See models.extensions.ExtensionViewModel
 */
class ExtensionTracker @Inject constructor(
    private val tracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val playbackSessionIdManager: PlaybackSessionIdManager
) {

    /**
     * Values put into the tracking payloads. The screen, subscreen and item names identify where
     * in the UI an interaction happened.
     */
    companion object {
        const val ACTION_TYPE_TAP = "tap"
        const val ACTION_TYPE_SWIPE = "swipe"

        const val SCREEN_THEATRE = "theatre_mode"

        const val SUBSCREEN_EXTENSIONS = "extensions"
        const val SUBSCREEN_EXTENSIONS_OPTIONS = "extensions_overflow"

        const val ITEM_EXTENSION_ICON = "extension_icon"
        const val ITEM_EXTENSION_TITLE = "extension_title"
        const val ITEM_EXTENSION_OPTIONS = "overflow_button"
        const val ITEM_EXTENSION_OVERFLOW_VIEW_DETAILS = "more_info_button"
        const val ITEM_EXTENSION_OVERFLOW_REPORT = "report_button"

        const val EXTENSION_ACTIVE = "extension_active"
    }

    /**
     * Mutable and shared by every method below, so it must be set for the current channel before
     * events are sent, or they carry a null id or the fallback 0.
     */
    var channelId: Int? = null

    fun trackExtensionsAvailableForChannel(
        isExtensionActive: Boolean,
        extensionList: List<ExtensionViewModel>
    ) {
        // The property map is sent under the event name EXTENSION_ACTIVE, and the extension list
        // is flattened to a single string.
        val properties = mutableMapOf(
            "channel_id" to channelId,
            "extension_active" to isExtensionActive,
            "play_session_id" to playbackSessionIdManager.getPlaybackSessionId(),
            "extension_list" to extensionList.toTrackingString()
        )
        tracker.trackEvent(EXTENSION_ACTIVE, properties)
    }

    fun trackExtensionsShown(model: ExtensionViewModel?) {
        // Tapping the extension icon; the cell name is the shown extension's id, or null when the
        // model or its extension is missing.
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(ACTION_TYPE_TAP, SCREEN_THEATRE)
            .setItemName(ITEM_EXTENSION_ICON)
            .setTargetUserId(channelId ?: 0)
            .setCellName(model?.extension?.id)
            .build())
    }

    /**
     * @param swipe  If this triggered by a swipe to reach the extension, otherwise treated as
     * a button click
     */
    fun trackExtensionsTabSelected(extensionId: String, swipe: Boolean) {
        // Only the action differs between the two gestures; for example, swipe = true sends
        // "swipe" with the same subscreen, item and cell.
        val action = if (swipe) ACTION_TYPE_SWIPE else ACTION_TYPE_TAP
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(action, SCREEN_THEATRE)
            .setSubscreen(SUBSCREEN_EXTENSIONS)
            .setItemName(ITEM_EXTENSION_TITLE)
            .setTargetUserId(channelId ?: 0)
            .setCellName(extensionId)
            .build())
    }

    /**
     * Unlike the overflow items below, the subscreen here comes from the caller, so the overflow
     * button can be attributed to whichever panel it was pressed in.
     */
    fun trackExtensionsOptionsClicked(subscreenName: String) {
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(ACTION_TYPE_TAP, SCREEN_THEATRE)
            .setSubscreen(subscreenName)
            .setItemName(ITEM_EXTENSION_OPTIONS)
            .setTargetUserId(channelId ?: 0)
            .build())
    }

    /**
     * The view details and report buttons both live in the overflow subscreen and differ only in
     * item name.
     */
    fun trackExtensionsViewDetailsClicked() {
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(ACTION_TYPE_TAP, SCREEN_THEATRE)
            .setSubscreen(SUBSCREEN_EXTENSIONS_OPTIONS)
            .setItemName(ITEM_EXTENSION_OVERFLOW_VIEW_DETAILS)
            .setTargetUserId(channelId ?: 0)
            .build())
    }

    fun trackExtensionsReportClicked() {
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(ACTION_TYPE_TAP, SCREEN_THEATRE)
            .setSubscreen(SUBSCREEN_EXTENSIONS_OPTIONS)
            .setItemName(ITEM_EXTENSION_OVERFLOW_REPORT)
            .setTargetUserId(channelId ?: 0)
            .build())
    }
}
