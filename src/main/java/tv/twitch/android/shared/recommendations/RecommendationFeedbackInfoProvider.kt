package tv.twitch.android.shared.recommendations

import tv.twitch.android.models.ItemImpressionTrackingInfo

/**
 * What a recommended card hands the feedback flow: its model (a game or a stream) and the
 * tracking info it was impressed with.
 */
interface RecommendationFeedbackInfoProvider {
    val model: Any
    val trackingInfo: ItemImpressionTrackingInfo
}
