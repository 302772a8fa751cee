/*
 * Builds a RecommendationInfo for a stream, a VOD or a game. Each one pairs the primary type the
 * feedback is about with a map from every applicable feedback type to the id it targets. Every
 * method copies the item tracking id and the tracking info through unchanged and passes
 * recommendationContext as given.
 */
package tv.twitch.android.shared.recommendations

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.videos.VodModel

class RecommendationInfoFactory @Inject constructor(
    private val context: FragmentActivity
) {

    fun getRecommendationInfoForStreamModel(
        streamModel: StreamModelBase,
        trackingInfo: ItemImpressionTrackingInfo,
        recommendationContext: Int
    ): RecommendationInfo {
        // A stream can receive feedback on its channel or its category, with CHANNEL as the
        // primary type; the channel id is converted to a string for the map.
        val feedbackType = buildMap {
            put(
                RecommendationFeedbackType.CHANNEL,
                streamModel.channelId.toString()
            )
            put(
                RecommendationFeedbackType.CATEGORY,
                streamModel.gameId
            )
        }
        return RecommendationInfo(
            RecommendationFeedbackType.CHANNEL,
            feedbackType,
            trackingInfo.itemTrackingId,
            DisplayNameFormatter.internationalizedDisplayName(
                context,
                streamModel.channelDisplayName,
                streamModel.channelName
            ),
            trackingInfo,
            recommendationContext
        )
    }

    fun getRecommmendationInfoForVodModel(
        vodModel: VodModel,
        trackingInfo: ItemImpressionTrackingInfo,
        recommendationContext: Int
    ): RecommendationInfo {
        // If the VOD has no channel, the safe call yields null and toString turns it into the text
        // "null". substring(1) keeps everything after the first character, so an id "x42" becomes
        // "42".
        val feedbackType = mapOf(
            RecommendationFeedbackType.CHANNEL to vodModel.channel?.id.toString(),
            RecommendationFeedbackType.CATEGORY to vodModel.gameId,
            RecommendationFeedbackType.VOD to vodModel.id.substring(1)
        )
        return RecommendationInfo(
            RecommendationFeedbackType.VOD,
            feedbackType,
            trackingInfo.itemTrackingId,
            vodModel.title,
            trackingInfo,
            recommendationContext
        )
    }

    fun getRecommendationInfoForGameModel(
        gameModel: GameModel,
        trackingInfo: ItemImpressionTrackingInfo,
        recommendationContext: Int
    ): RecommendationInfo {
        // A game has only the category entry, so its map holds a single key, which matches its
        // primary type.
        val feedbackType = mapOf(
            RecommendationFeedbackType.CATEGORY to gameModel.id.toString()
        )
        return RecommendationInfo(
            RecommendationFeedbackType.CATEGORY,
            feedbackType,
            trackingInfo.itemTrackingId,
            gameModel.name,
            trackingInfo,
            recommendationContext
        )
    }
}
