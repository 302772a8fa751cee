/*
 * Reports user actions on the full-screen landscape hype train overlay as analytics events.
 * Callers set channelId and hypeTrainId first. Each tracking call bundles them into a
 * TrackingEvent with the action, a button type derived from the subscription status, and fixed
 * landscape and full-screen values. trackEvent then flattens that event into the property map.
 * Nothing is sent while channelId is null.
 */
package tv.twitch.android.shared.hypetrain.analytics

import javax.inject.Inject
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus

class HypeTrainOverlayTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * Must be set before tracking; while it is null, trackFullscreenLandscapeAction sends nothing.
     */
    var channelId: Int? = null
    /**
     * May stay null, in which case train_id is sent as null.
     */
    var hypeTrainId: String? = null

    fun trackFullscreenLandscapeAction(
        action: TrackingAction,
        status: UserSubscriptionStatus? = null
    ) {
        channelId?.let {
            trackEvent(
                TrackingEvent(
                    channelId = it,
                    hypeTrainId = hypeTrainId,
                    action = action,
                    buttonCta = getButtonCta(status),
                    orientation = DeviceOrientation.LANDSCAPE,
                    playerSizeMode = PlayerSize.FullScreen
                )
            )
        }
    }

    /**
     * Gifting is checked before subscribing, so a status with both enabled reports GIFT. A null
     * status, or one with neither enabled, reports NONE, whose tracking value is null.
     */
    private fun getButtonCta(status: UserSubscriptionStatus?): OverlayButtonCtaType {
        return when {
            status == null -> OverlayButtonCtaType.NONE
            status.isGiftingEnabled -> OverlayButtonCtaType.GIFT
            status.isSubscriptionEnabled -> OverlayButtonCtaType.SUBSCRIBE
            else -> OverlayButtonCtaType.NONE
        }
    }

    /**
     * trackingValue is the string sent as the action property.
     */
    enum class TrackingAction(val trackingValue: String) {
        HYPE_TRAIN_BANNER_RENDERED("ht_banner_renders"),
        SUBSCRIBE_CTA_CLICKED("click_subscribe_cta"),
        DISMISS_HYPE_TRAIN_BANNER_DISMISSED_UP("swipe_up_to_dismiss"),
        DISMISS_HYPE_TRAIN_BANNER_DISMISSED_DOWN("swipe_down_to_dismiss"),
    }

    private fun trackEvent(event: TrackingEvent) {
        analyticsTracker.trackEvent(
            eventName = "mobile_hype_train_overlay_actions",
            properties = mapOf(
                "action" to event.action.trackingValue,
                "button_cta" to event.buttonCta.trackingValue,
                "orientation" to event.orientation.trackingValue,
                "player_size_mode" to event.playerSizeMode.trackingString,
                "train_id" to event.hypeTrainId,
                "channel_id" to event.channelId
            )
        )
    }

    /**
     * Holds one event's values between trackFullscreenLandscapeAction and trackEvent.
     */
    private class TrackingEvent(
        val channelId: Int,
        val hypeTrainId: String?,
        val action: TrackingAction,
        val buttonCta: OverlayButtonCtaType,
        val orientation: DeviceOrientation,
        val playerSizeMode: PlayerSize
    )

    @Suppress("unused")
    private enum class DeviceOrientation(val trackingValue: String) {
        PORTRAIT("portrait"),
        LANDSCAPE("landscape"),
    }

    @Suppress("unused")
    private enum class OverlayButtonCtaType(val trackingValue: String?) {
        /**
         * Produces a null button_cta property value.
         */
        NONE(null),
        GIFT("gift"),
        SUBSCRIBE("sub"),
    }

    companion object
}
