/*
 * Reports analytics for the game broadcast setup flow: eligibility, permissions, category choice,
 * ingest test, quality settings and the config screen. Each screen is a BroadcastSetupScreen
 * object, and its trackingString becomes the sub-screen of each page view or tap. Page views go
 * through trackPageView with location "mobile_game_broadcast" and a nullable reason. Taps go
 * through trackTapUiInteraction, which always sends action "tap" and the appSessionId. The
 * permission summary, quality-option changes and the mobile_stream_quality warnings and snapshot
 * are sent as raw AnalyticsTracker events with their own property maps. The class keeps no state,
 * so callers may invoke the methods in any order.
 */
package tv.twitch.android.broadcast.tracker

import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityOption
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.BroadcastEligibility
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.BroadcastStreamIneligibility
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.CategorySelection
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.Config
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.IngestProgress
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.IngestTestRerun
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.Permissions
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.Quality
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.ScreenTips
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker.BroadcastSetupScreen.TwoFactorAuthRequired
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Every UI event shares the page name "mobile_game_broadcast" and differs only by sub-screen and
 * item.
 */
class GameBroadcastSetupTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
) {

    /**
     * With no reason given, the page view still carries a "reason" key whose value is null.
     */
    fun trackEligibilityPageView() = trackPageView(BroadcastEligibility)
    fun trackStreamIneligibilityPageView(reason: String?) = trackPageView(BroadcastStreamIneligibility, reason)
    fun trackTwoFactorAuthRequiredPageView() = trackPageView(TwoFactorAuthRequired)
    /**
     * The tap is always attributed to the BroadcastEligibility sub-screen, whichever screen shows
     * the support link.
     */
    fun trackGoToSupportTapped() {
        trackTapUiInteraction(detail = ELEMENT_GO_TO_SUPPORT, fromScreen = BroadcastEligibility)
    }

    fun trackPermissionsPageView(reason: String?) = trackPageView(
        screen = Permissions,
        reason = reason,
    )

    fun trackEnableMicrophoneTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_ENABLE_MICROPHONE,
            fromScreen = Permissions,
        )
    }
    fun trackEnableDrawOverAppsTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_ENABLE_DRAW_OVER_APPS,
            fromScreen = Permissions,
        )
    }
    /**
     * The caller supplies the sub-screen, so the same "enable_two_factor" item can be logged
     * against any BroadcastSetupScreen.
     */
    fun trackEnable2FATapped(screen: BroadcastSetupScreen) {
        trackTapUiInteraction(
            detail = ELEMENT_ENABLE_TWO_FACTOR,
            fromScreen = screen,
        )
    }

    fun trackOpenDrawOnAppsSettingsTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_OPEN_DRAW_ON_SETTINGS,
            fromScreen = Permissions,
        )
    }

    /**
     * One event holds all four check results as booleans under "game_broadcast_permissions",
     * separate from the page-view and tap streams.
     */
    fun trackPermissionsGranted(
        micGranted: Boolean,
        drawOverAppsGranted: Boolean,
        twoFactorGranted: Boolean,
        eligibleToStream: Boolean,
    ) {
        analyticsTracker.trackEvent(
            eventName = "game_broadcast_permissions",
            properties = mapOf(
                "mic_granted" to micGranted,
                "draw_over_apps_granted" to drawOverAppsGranted,
                "two_factor_granted" to twoFactorGranted,
                "eligible_to_stream" to eligibleToStream,
            ),
        )
    }

    fun trackCategorySelectionPageView(reason: String?) = trackPageView(CategorySelection, reason)

    /**
     * This sends the same three extras as trackCategorySelected but under item "tap_category";
     * index is sent as "position" exactly as passed, with no offset.
     */
    fun trackCategoryTapped(category: String, index: Int, source: String) {
        val additionalTrackingInformation = hashMapOf<String, Any>("category" to category, "position" to index, "source" to source)
        val detail = ELEMENT_TAP_CATEGORY
        trackTapUiInteraction(
            detail = detail,
            fromScreen = CategorySelection,
            additionalTrackingInformation = additionalTrackingInformation
        )
    }

    fun trackCategorySelected(category: String, index: Int, source: String) {
        val additionalTrackingInformation = hashMapOf<String, Any>("category" to category, "position" to index, "source" to source)
        trackTapUiInteraction(detail = ELEMENT_SELECT_CATEGORY, fromScreen = CategorySelection, additionalTrackingInformation = additionalTrackingInformation)
    }

    /**
     * The list of call names is stored as a single List value under "pending_network_calls", not
     * flattened; an empty list is still sent.
     */
    fun trackCategoryBackButtonTapped(pendingNetworkCalls: List<String>) {
        val additionalTrackingInformation = hashMapOf<String, Any>("pending_network_calls" to pendingNetworkCalls)
        trackTapUiInteraction(
            detail = ELEMENT_TAP_CATEGORIES_BACK_BUTTON,
            fromScreen = CategorySelection,
            additionalTrackingInformation = additionalTrackingInformation,
        )
    }

    fun trackStreamTipsPageView() = trackPageView(ScreenTips)

    fun trackIngestTestProgressPageView() = trackPageView(IngestProgress)
    fun trackIngestTestRerunPageView() = trackPageView(IngestTestRerun)

    /**
     * This uses the same "rerun_network_test" item as trackRerunNetworkTestTapped, but the
     * sub-screen is fixed to IngestProgress.
     */
    fun trackIngestTestTryAgainTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_RERUN_NETWORK_TEST,
            fromScreen = IngestProgress,
        )
    }

    fun trackConfigPageView() = trackPageView(Config)

    fun trackShareStreamTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_SELECT_SHARE_PRE,
            fromScreen = Config,
        )
    }

    /**
     * This bypasses the tap helper because the action is "on" or "off" rather than "tap". It adds
     * a "location" extra of "mobile_game_broadcast#mb_config", and it sets no sectionHeader.
     */
    fun trackSaveBroadcastsToggled(enabled: Boolean) {
        val action = if (enabled) ACTION_ON else ACTION_OFF

        pageViewTracker.uiInteraction(
            screenName = PREVIEW_PRIMARY_PAGE_NAME,
            interactionType = action,
            subScreen = Config.trackingString,
            itemName = ELEMENT_SAVE_BROADCASTS_TOGGLE,
            debugSessionId = analyticsTracker.appSessionId,
            extraProperties = hashMapOf(
                "location" to "$PREVIEW_PRIMARY_PAGE_NAME#${Config.trackingString}",
            ),
        )
    }

    fun trackOpenHudTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_OPEN_STREAMER_HUD,
            fromScreen = Config,
        )
    }

    fun trackStreamTipsTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_TAP_MENU_ITEM_STREAM_TIPS,
            fromScreen = Config,
        )
    }

    /**
     * The chosen category name travels as the only extra, under "category".
     */
    fun trackLaunchSelectedGame(category: String) {
        val additionalTrackingInformation = hashMapOf<String, Any>("category" to category)
        trackTapUiInteraction(
            detail = ELEMENT_LAUNCH_GAME,
            fromScreen = Config,
            additionalTrackingInformation = additionalTrackingInformation
        )
    }

    /**
     * The parameter type is Quality, so only the Simple or Advanced screens can be logged here.
     */
    fun trackQualityConfigPageView(screen: Quality) = trackPageView(screen)

    /**
     * The resolution string goes to the sectionHeader field through addtlDetail, while the item
     * stays "select_resolution".
     */
    fun trackResolutionChangeTapped(resolution: String, screen: Quality) {
        trackTapUiInteraction(
            detail = ELEMENT_SELECT_RESOLUTION,
            addtlDetail = resolution,
            fromScreen = screen,
        )
    }

    /**
     * The number is stringified for sectionHeader; for example a frameRate of 60 is sent as "60".
     */
    fun trackFrameRateChangeTapped(frameRate: Int, screen: Quality) {
        trackTapUiInteraction(
            detail = ELEMENT_SELECT_FPS,
            addtlDetail = frameRate.toString(),
            fromScreen = screen,
        )
    }

    fun trackBitrateChangeTapped(bitrate: Int, screen: Quality) {
        trackTapUiInteraction(
            detail = ELEMENT_SELECT_BITRATE,
            addtlDetail = bitrate.toString(),
            fromScreen = screen,
        )
    }

    fun trackRecommendedParamsTapped(screen: Quality) {
        trackTapUiInteraction(
            detail = ELEMENT_SELECT_SUGGESTED_QUALITY,
            fromScreen = screen,
        )
    }

    fun trackShowSimpleSettingsTapped(screen: Quality) {
        trackTapUiInteraction(
            detail = ELEMENT_SHOW_SIMPLE_SETTINGS,
            fromScreen = screen,
        )
    }

    /**
     * The sub-screen is fixed to Quality.Simple, unlike trackShowSimpleSettingsTapped, which takes
     * the screen from the caller.
     */
    fun trackShowAdvancedSettingsTapped() {
        trackTapUiInteraction(
            detail = ELEMENT_SHOW_ADVANCED_SETTINGS,
            fromScreen = BroadcastSetupScreen.Quality.Simple,
        )
    }

    fun trackRerunNetworkTestTapped(screen: BroadcastSetupScreen) {
        trackTapUiInteraction(
            detail = ELEMENT_RERUN_NETWORK_TEST,
            fromScreen = screen,
        )
    }

    /**
     * Optional inputs map to null properties: a null serverModel sends a null "ingest_server", and
     * a null simpleQualityOption sends a null "simple_option". isFromNetworkTest defaults to
     * false. The "*_changed" keys carry the current bitrate and frame rate from qualityParams, not
     * a difference.
     */
    fun trackStreamQualityOptionsChanged(
        qualityParams: StreamQualityParams,
        serverModel: IngestServerModel?,
        isFromNetworkTest: Boolean = false,
        qualityScreen: Quality,
        simpleQualityOption: SimpleQualityOption? = null
    ) {
        analyticsTracker.trackEvent(
            eventName = "stream_quality_options_changed",
            properties = mapOf(
                "is_from_network_test" to isFromNetworkTest,
                "bitrate_changed" to qualityParams.bitrate,
                "frame_rate_changed" to qualityParams.frameRate,
                "resolution" to qualityParams.resolution.analyticsName,
                "ingest_server" to serverModel?.serverName,
                "screen_name" to qualityScreen.trackingString, // either simple or advanced
                "simple_option" to simpleQualityOption?.analyticsName
            ),
        )
    }

    /**
     * The preset string is sent as "item"; the "screen" literal here equals the page name used by
     * the UI events.
     */
    fun trackPresetChangeTapped(preset: String, screen: Quality) {
        trackMobileStreamQualityEvent(
            mapOf(
                "action" to "tap",
                "screen" to "mobile_game_broadcast",
                "sub_screen" to screen.trackingString, // either simple or advanced
                "item" to preset
            )
        )
    }

    /**
     * Logged as a "view" action on the "network_quality_warning" sub-screen, with the measured
     * bitrate sent unchanged.
     */
    fun trackNetworkQualityWarningShown(networkBitrate: Int) {
        trackMobileStreamQualityEvent(
            mapOf(
                "action" to "view",
                "screen" to "mobile_game_broadcast",
                "sub_screen" to "network_quality_warning",
                "network_bitrate" to networkBitrate,
            ),
        )
    }

    /**
     * Only each resolution's height is reported; for example a 1280x720 resolution is sent as 720
     * for both the suggested and the selected values.
     */
    fun trackSelectedStreamQualityWarningShown(
        selectedParams: StreamQualityParams,
        recommendedParams: StreamQualityParams,
    ) {
        trackMobileStreamQualityEvent(
            mapOf(
                "action" to "view",
                "screen" to "mobile_game_broadcast",
                "sub_screen" to "selected_stream_quality_warning",
                "suggested_bitrate" to recommendedParams.bitrate,
                "suggested_frame_rate" to recommendedParams.frameRate,
                "suggested_resolution" to recommendedParams.resolution.dimensions.height,
                "selected_bitrate" to selectedParams.bitrate,
                "selected_frame_rate" to selectedParams.frameRate,
                "selected_resolution" to selectedParams.resolution.dimensions.height,
            ),
        )
    }

    /**
     * True sends item "launch_anyway" and false sends "adjust_quality", both on the
     * "selected_stream_quality_warning" sub-screen.
     */
    fun trackStreamQualityWarningInteraction(launchAnyway: Boolean) {
        val item = if (launchAnyway) "launch_anyway" else "adjust_quality"
        trackMobileStreamQualityEvent(
            mapOf(
                "action" to "tap",
                "screen" to "mobile_game_broadcast",
                "sub_screen" to "selected_stream_quality_warning",
                "item" to item,
            ),
        )
    }

    /**
     * A "snapshot" action on the mb_config sub-screen captures, at launch, the suggested and
     * selected quality (heights only for resolution) together with the network bitrate.
     */
    fun trackLaunchGameSnapshot(
        selectedParams: StreamQualityParams,
        recommendedParams: StreamQualityParams,
        networkBitrate: Int,
    ) {
        trackMobileStreamQualityEvent(
            mapOf(
                "action" to "snapshot",
                "screen" to "mobile_game_broadcast",
                "sub_screen" to Config.trackingString,
                "item" to "launch",
                "suggested_bitrate" to recommendedParams.bitrate,
                "suggested_frame_rate" to recommendedParams.frameRate,
                "suggested_resolution" to recommendedParams.resolution.dimensions.height,
                "selected_bitrate" to selectedParams.bitrate,
                "selected_frame_rate" to selectedParams.frameRate,
                "selected_resolution" to selectedParams.resolution.dimensions.height,
                "network_bitrate" to networkBitrate,
            ),
        )
    }

    /**
     * The "reason" key is always present in extraProperties, even when its value is null.
     */
    private fun trackPageView(
        screen: BroadcastSetupScreen,
        reason: String? = null
    ) {
        pageViewTracker.pageView(
            location = PREVIEW_PRIMARY_PAGE_NAME,
            subScreen = screen.trackingString,
            extraProperties = mapOf("reason" to reason)
        )
    }

    /**
     * addtlDetail is sent as sectionHeader. The extras map is copied into a HashMap<String, Any?>
     * to match the extraProperties type, and a null map stays null.
     */
    private fun trackTapUiInteraction(
        detail: String,
        fromScreen: BroadcastSetupScreen,
        addtlDetail: String? = null,
        additionalTrackingInformation: HashMap<String, Any>? = null
    ) {
        pageViewTracker.uiInteraction(
            screenName = PREVIEW_PRIMARY_PAGE_NAME,
            subScreen = fromScreen.trackingString,
            interactionType = ACTION_TAP,
            itemName = detail,
            sectionHeader = addtlDetail,
            debugSessionId = analyticsTracker.appSessionId,
            extraProperties = additionalTrackingInformation?.let { HashMap<String, Any?>(it) }
        )
    }

    /**
     * Every mobile_stream_quality event uses this one event name, so the "action" and "sub_screen"
     * entries in the map are what tell the events apart.
     */
    private fun trackMobileStreamQualityEvent(map: Map<String, Any>) {
        analyticsTracker.trackEvent(
            eventName = "mobile_stream_quality",
            properties = map,
        )
    }

    companion object {
        private const val PREVIEW_PRIMARY_PAGE_NAME = "mobile_game_broadcast"

        private const val ACTION_TAP = "tap"
        private const val ACTION_ON = "on"
        private const val ACTION_OFF = "off"

        private const val ELEMENT_GO_TO_SUPPORT = "twitch_support"
        private const val ELEMENT_ENABLE_MICROPHONE = "enable_microphone"
        private const val ELEMENT_ENABLE_TWO_FACTOR = "enable_two_factor"
        private const val ELEMENT_ENABLE_DRAW_OVER_APPS = "enable_draw_over_apps"
        private const val ELEMENT_OPEN_DRAW_ON_SETTINGS = "open_draw_on_apps_settings"

        private const val ELEMENT_TAP_CATEGORY = "tap_category"
        private const val ELEMENT_SELECT_CATEGORY = "select_category"
        private const val ELEMENT_TAP_CATEGORIES_BACK_BUTTON = "tap_category_back_button"

        private const val ELEMENT_RERUN_NETWORK_TEST = "rerun_network_test"
        private const val ELEMENT_SHOW_SIMPLE_SETTINGS = "show_simple_settings"
        private const val ELEMENT_SHOW_ADVANCED_SETTINGS = "show_advanced_settings"
        private const val ELEMENT_SELECT_RESOLUTION = "select_resolution"
        private const val ELEMENT_SELECT_FPS = "select_fps"
        private const val ELEMENT_SELECT_BITRATE = "select_bitrate"
        private const val ELEMENT_SELECT_SUGGESTED_QUALITY = "select_suggested_quality"

        private const val ELEMENT_SELECT_SHARE_PRE = "select_share_pre"
        private const val ELEMENT_OPEN_STREAMER_HUD = "open_streamer_hud"

        private const val ELEMENT_TAP_MENU_ITEM_STREAM_TIPS = "tap_menu_item_stream_tips"

        private const val ELEMENT_LAUNCH_GAME = "launch_game"

        private const val ELEMENT_SAVE_BROADCASTS_TOGGLE = "save_broadcasts_toggle"
    }

    /**
     * Each object's trackingString is the sub-screen value sent with page views and taps; it must
     * stay stable for the reports to keep matching.
     */
    sealed class BroadcastSetupScreen(val trackingString: String) {
        object BroadcastEligibility : BroadcastSetupScreen("mb_stream_eligibility")
        object BroadcastStreamIneligibility : BroadcastSetupScreen("mb_stream_ineligibility")
        object TwoFactorAuthRequired : BroadcastSetupScreen("mb_two_factor_auth_required")
        object Permissions : BroadcastSetupScreen("mb_permissions")

        /**
         * Nesting Simple and Advanced under Quality lets the quality methods accept only these two
         * screens, while they still count as a BroadcastSetupScreen everywhere else.
         */
        sealed class Quality(trackingString: String) : BroadcastSetupScreen(trackingString) {
            object Simple : Quality("mb_simple_quality")
            object Advanced : Quality("mb_advanced_quality")
        }
        object CategorySelection : BroadcastSetupScreen("mb_category")
        object ScreenTips : BroadcastSetupScreen("mb_stream_tips")
        object IngestProgress : BroadcastSetupScreen("mb_ingest_test")
        object IngestTestRerun : BroadcastSetupScreen("mb_ingest_test_rerun")

        object Config : BroadcastSetupScreen("mb_config")
    }
}
