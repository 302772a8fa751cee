/*
 * Reports an upsell impression to analytics. trackUpsellImpressionEvent flattens a
 * CommerceUpsellTrackingModel into a map keyed by snake_case property names. Player size and each
 * enum become their tracking strings, and the map goes to the injected AnalyticsTracker under one
 * fixed event name.
 */
package tv.twitch.android.shared.subscriptions

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CommerceUpsellTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    fun trackUpsellImpressionEvent(model: CommerceUpsellTrackingModel) {
        // Only channel_id keeps its Int type; the player size and the three enums are turned into
        // strings, and the session id is already one.
        val eventProperties = mapOf(
            "channel_id" to model.channelId,
            "player_size_mode" to model.playerSizeMode.trackingString,
            "upsell_product" to model.upsellProduct.typeString,
            "upsell_session_id" to model.upsellSessionId,
            "upsell_slot" to model.upsellSlot.typeString,
            "upsell_trigger" to model.upsellTrigger.typeString
        )

        analyticsTracker.trackEvent(EVENT_NAME_UPSELL_IMPRESSION, eventProperties)
    }

    companion object {
        private const val EVENT_NAME_UPSELL_IMPRESSION = "upsell_impression"
    }
}
