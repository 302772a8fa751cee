package tv.twitch.android.feature.discovery.feed

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem

/**
 * The "not interested" feedback of a feed item: about its channel, which can also be rejected by
 * its category, tracked under the item's tracking id on the feed's screen (shown dark, over the
 * video).
 */
class DiscoveryFeedRecommendationInfoFactory @Inject constructor(
    @Named("screenName") private val screenName: String,
) {
    fun createRecommendationInfo(feedItem: FeedItem.ContentItem): RecommendationInfo =
        createRecommendationInfo(feedItem.toDiscoveryFeedViewModel(), feedItem.trackingInfo)

    fun createRecommendationInfo(
        viewModel: DiscoveryFeedViewModel,
        trackingInfo: DiscoveryFeedTrackingInfo,
    ): RecommendationInfo = RecommendationInfo(
        type = RecommendationFeedbackType.CHANNEL,
        recommendationTypetoItemId = mapOf(
            RecommendationFeedbackType.CHANNEL to viewModel.broadcasterId.toString(),
            RecommendationFeedbackType.CATEGORY to viewModel.gameId,
        ),
        sourceTrackingId = trackingInfo.itemTrackingId,
        itemName = viewModel.broadcasterDisplayName,
        trackingInfo = null,
        adapterPosition = trackingInfo.itemPositionOrganic,
        discoveryFeedMetadata = RecommendationInfo.DiscoveryFeedMetadata(
            itemTrackingId = trackingInfo.itemTrackingId,
            screenName = screenName,
            darkThemeOverride = true,
        ),
    )
}
