/*
 * Wraps a stream model with guest star info as either a recommendation, which also carries
 * impression tracking info, or a plain live stream. Callers can read the shared model from either
 * case.
 */
package tv.twitch.android.models.streams

import tv.twitch.android.models.ItemImpressionTrackingInfo

sealed class StreamModelContainer {
    abstract val streamModelWithGuestStarInfoModel: StreamModelWithGuestStarInfoModel

    data class RecommendationStreamModel(
        override val streamModelWithGuestStarInfoModel: StreamModelWithGuestStarInfoModel,
        val trackingInfo: ItemImpressionTrackingInfo
    ) : StreamModelContainer()

    data class LiveStreamModel(
        override val streamModelWithGuestStarInfoModel: StreamModelWithGuestStarInfoModel
    ) : StreamModelContainer()
}
