/*
 * Sends player-settings analytics. Every track method starts from createDefaultBuilder, sets an
 * item name and usually a cell name, and passes the built event to the page view tracker. Quality,
 * audio-only, chat-only, pop-out and background-audio choices share the item
 * "broadcast_video_audio_options" and differ only by cell name. Submitting an issue report also
 * sends a separate "vid_issue_report" event through the analytics tracker.
 */
package tv.twitch.android.feature.theatre

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.preferences.BackgroundAudioSetting

class PlayerSettingsTracker @Inject constructor(
    private val mPageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker,
    @Named("screenName") private val screenName: String
) {

    /**
     * The quality string given by the caller goes out unchanged as the cell name.
     */
    fun trackQualityOption(selectedQuality: String) {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setCellName(selectedQuality)
            .setItemName("broadcast_video_audio_options")
            .build())
    }

    fun trackAudioOnly() {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setCellName("audio_only")
            .setItemName("broadcast_video_audio_options")
            .build())
    }

    fun trackChatOnly() {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setCellName("chat_only")
            .setItemName("broadcast_video_audio_options")
            .build())
    }

    /**
     * All selected modes arrive as one string, so its format is whatever the caller builds.
     */
    fun trackChatModeSelectionUpdated(selectedModes: String) {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setItemName("chat_mode_selection_updated")
            .setCellName(selectedModes)
            .build())
    }

    /**
     * Records only that reporting was opened; no cell name is set.
     */
    fun trackReportAnIssue() {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setItemName("report_playback_issue")
            .build())
    }

    /**
     * The UI interaction is sent before the issue event. The map plus operator builds a new map,
     * so an existing "issue" key in playerProperties is replaced by optionName.
     */
    fun trackReportAnIssueSubmit(optionName: String, playerProperties: Map<String, Any?>) {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setItemName("report_playback_issue_submit")
            .setCellName(optionName)
            .build())

        // The selected issue is sent along with the player properties
        analyticsTracker.trackEvent("vid_issue_report", playerProperties + mapOf("issue" to optionName))
    }

    /**
     * The reported user goes out as the target user id, not as a cell name.
     */
    fun trackReportAbuse(userId: Int) {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setItemName("report_user")
            .setTargetUserId(userId)
            .build())
    }

    fun trackAutoPopoutChanged(isPopoutEnabled: Boolean) {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setCellName(if (isPopoutEnabled) "pop_out_on" else "pop_out_off")
            .setItemName("broadcast_video_audio_options")
            .build())
    }

    /**
     * The when has no else branch, so adding a BackgroundAudioSetting value stops compilation
     * until it is given a cell name here.
     */
    fun trackBackgroundAudioChanged(setting: BackgroundAudioSetting) {
        mPageViewTracker.uiInteraction(createDefaultBuilder()
            .setCellName(
                when (setting) {
                    BackgroundAudioSetting.HeadphonesSpeaker -> "background_audio_headphone_speaker"
                    BackgroundAudioSetting.Always -> "background_audio_always"
                    BackgroundAudioSetting.Never -> "background_audio_never"
                }
            )
            .setItemName("broadcast_video_audio_options")
            .build()
        )
    }

    /**
     * A fresh builder per call keeps events from sharing fields; each is a "tap" on the injected
     * screen name under the player_settings subscreen.
     */
    private fun createDefaultBuilder() = UiInteractionEvent.Builder(VALUE_TAP, screenName)
        .setSubscreen("player_settings")

    companion object {
        private const val VALUE_TAP = "tap"
    }
}
