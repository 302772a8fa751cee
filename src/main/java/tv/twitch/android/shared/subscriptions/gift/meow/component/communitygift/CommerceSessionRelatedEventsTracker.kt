package tv.twitch.android.shared.subscriptions.gift.meow.component.communitygift

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.subscriptions.CommerceProductType

/**
 * Tracks what the viewer does on a commerce page beside the purchase itself: the benefit pages of
 * the marquee they see.
 */
class CommerceSessionRelatedEventsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackMarqueeInteractions(
        productType: CommerceProductType,
        channelId: String,
        pageTrackingName: String,
        pageIndex: Int
    ) {
        analyticsTracker.trackEvent(
            MARQUEE_INTERACTION_EVENT,
            mapOf(
                "product_type" to productType.typeString,
                "channel_id" to channelId,
                "marquee_page" to pageTrackingName,
                "marquee_page_index" to pageIndex
            )
        )
    }

    private companion object {
        const val MARQUEE_INTERACTION_EVENT = "mobile_commerce_marquee_interaction"
    }
}
