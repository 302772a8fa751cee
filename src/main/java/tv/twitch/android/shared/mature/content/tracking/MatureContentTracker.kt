/*
 * Sends viewer-side analytics when mature content notices are shown or tapped. Two event names are
 * used, one for displays and one for clicks, and the blocked flag picks the display type: signpost
 * or block for the stop-sign screen, disclosure or error for the disclosure. Every event merges
 * its own small map with default properties built from the tracking model, the user language and
 * the current playback session id. Click events also add the action's column name from one of the
 * two action enums.
 */
package tv.twitch.android.shared.mature.content.tracking

import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager

class MatureContentTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val localeUtil: LocaleUtil,
) {
    /**
     * For a signpost display, blocked content is reported as block and anything else as signpost.
     */
    fun trackSignPost(trackingModel: MatureContentViewerTrackingModel, blocked: Boolean) {
        val properties = mapOf(
            EVENT_KEY_DISPLAY_TYPE to if (blocked) DISPLAY_BLOCK else DISPLAY_SIGNPOST,
        )
        // Map plus keeps the right-hand value on duplicate keys, but the default keys never
        // include display type or action, so every entry from both maps survives.
        analyticsTracker.trackEvent(
            EVENT_NAME_CCL_DISPLAY,
            properties + createDefaultProperties(trackingModel),
        )
    }

    /**
     * A stop-sign click carries the same display type as trackSignPost plus the chosen action, so
     * display and click events can be matched.
     */
    fun trackSignPostClick(
        trackingModel: MatureContentViewerTrackingModel,
        blocked: Boolean,
        stopSignAction: StopSignAction,
    ) {
        val properties = mapOf(
            EVENT_KEY_DISPLAY_TYPE to if (blocked) DISPLAY_BLOCK else DISPLAY_SIGNPOST,
            EVENT_KEY_ACTION to stopSignAction.columnName,
        )
        analyticsTracker.trackEvent(
            EVENT_NAME_CCL_CLICK,
            properties + createDefaultProperties(trackingModel),
        )
    }

    /**
     * For a disclosure display, blocked maps to error instead of block, which keeps it apart from
     * signpost events sent under the same event name.
     */
    fun trackDisclosure(trackingModel: MatureContentViewerTrackingModel, blocked: Boolean) {
        val properties = mapOf(
            EVENT_KEY_DISPLAY_TYPE to if (blocked) DISPLAY_ERROR else DISPLAY_DISCLOSURE,
        )
        analyticsTracker.trackEvent(
            EVENT_NAME_CCL_DISPLAY,
            properties + createDefaultProperties(trackingModel),
        )
    }

    /**
     * Mirrors trackSignPostClick but uses the disclosure display types.
     */
    fun trackDisclosureClick(
        trackingModel: MatureContentViewerTrackingModel,
        blocked: Boolean,
        disclosureAction: DisclosureAction,
    ) {
        val properties = mapOf(
            EVENT_KEY_DISPLAY_TYPE to if (blocked) DISPLAY_ERROR else DISPLAY_DISCLOSURE,
            EVENT_KEY_ACTION to disclosureAction.columnName,
        )
        analyticsTracker.trackEvent(
            EVENT_NAME_CCL_CLICK,
            properties + createDefaultProperties(trackingModel),
        )
    }

    private fun createDefaultProperties(trackingModel: MatureContentViewerTrackingModel): Map<String, Any?> {
        // isInterrupt true gives interrupt, false gives initial_load.
        val loadType = if (trackingModel.isInterrupt) LOAD_INTERRUPT else LOAD_INITIAL
        // Preferred and received language both take the same user language code, so they are
        // always equal in these events; location is fixed to theater mode, and the play session id
        // is read from the static manager on every call, so it reflects the session current when
        // the event fires.
        return mapOf(
            EVENT_KEY_CHANNEL_ID to trackingModel.channelId,
            EVENT_KEY_BROADCAST_ID to trackingModel.broadcastId,
            EVENT_KEY_CONTENT_CLASSIFICATION_LABEL_SET to trackingModel.contentLabelIdsString,
            EVENT_KEY_CONTENT_CLASSIFICATION_LABEL_LOAD_TYPE to loadType,
            EVENT_KEY_PREFERRED_LANGUAGE to localeUtil.getUserLanguageCode(),
            EVENT_KEY_RECEIVED_LANGUAGE to localeUtil.getUserLanguageCode(),
            EVENT_KEY_LOCATION to LOCATION_THEATER_MODE,
            EVENT_KEY_CATEGORY to trackingModel.category,
            EVENT_KEY_LIVE to trackingModel.isLive,
            EVENT_KEY_VOD_TYPE to trackingModel.vodType,
            EVENT_KEY_VOD_ID to trackingModel.vodId,
            EVENT_KEY_PLAY_SESSION_ID to PlaybackSessionIdManager.getPlaybackSessionId(),
            EVENT_KEY_CLIP_SLUG to trackingModel.clipSlug,
        )
    }

    /**
     * Stop-sign actions; columnName is the value sent under the action key.
     */
    enum class StopSignAction(val columnName: String) {
        START_WATCHING_CLICK("start_watching"),
        GO_HOME_CLICK("go_home"),
        /**
         * manage_settings is also used by DisclosureAction, so only the display type tells apart
         * settings clicks from the two screens.
         */
        MANAGE_SETTINGS_CLICK("manage_settings"),
    }

    /**
     * Disclosure actions cover expanding and collapsing the bottom sheet, opening settings from
     * it, and hiding the error disclosure.
     */
    enum class DisclosureAction(val columnName: String) {
        OPEN_BOTTOM_SHEET("expand_disclosure"),
        MANAGE_SETTINGS_FROM_BOTTOM_SHEET("manage_settings"),
        CLOSE_BOTTOM_SHEET("collapse_disclosure"),
        HIDE_ERROR_DISCLOSURE("hide_error"),
    }

    companion object {
        private const val EVENT_NAME_CCL_DISPLAY = "content_classification_label_display"
        private const val EVENT_NAME_CCL_CLICK = "content_classification_label_click"

        private const val EVENT_KEY_DISPLAY_TYPE = "content_classification_label_display_type"
        private const val EVENT_KEY_ACTION = "action"

        /**
         * Signpost and block come from the stop-sign methods; disclosure and error come from the
         * disclosure methods.
         */
        private const val DISPLAY_DISCLOSURE = "disclosure"
        private const val DISPLAY_SIGNPOST = "signpost"
        private const val DISPLAY_BLOCK = "block"
        private const val DISPLAY_ERROR = "error"

        /**
         * Load types are chosen from the model's isInterrupt flag.
         */
        private const val LOAD_INITIAL = "initial_load"
        private const val LOAD_INTERRUPT = "interrupt"

        private const val EVENT_KEY_CHANNEL_ID = "channel_id"
        private const val EVENT_KEY_BROADCAST_ID = "broadcast_id"
        private const val EVENT_KEY_CONTENT_CLASSIFICATION_LABEL_SET = "content_classification_label_set"
        private const val EVENT_KEY_CONTENT_CLASSIFICATION_LABEL_LOAD_TYPE = "content_classification_label_load_type"
        private const val EVENT_KEY_PREFERRED_LANGUAGE = "preferred_language"
        private const val EVENT_KEY_RECEIVED_LANGUAGE = "received_language"
        private const val EVENT_KEY_LOCATION = "location"
        private const val EVENT_KEY_CATEGORY = "category"
        private const val EVENT_KEY_LIVE = "live"
        private const val EVENT_KEY_VOD_TYPE = "vod_type"
        private const val EVENT_KEY_VOD_ID = "vod_id"
        private const val EVENT_KEY_PLAY_SESSION_ID = "play_session_id"
        private const val EVENT_KEY_CLIP_SLUG = "clip_slug"

        private const val LOCATION_THEATER_MODE = "theater_mode"
    }
}
