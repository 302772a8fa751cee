/*
 * Builds one page of the user's recommendation feedback from the query data. Each edge's node goes
 * through parseContent, and only entries whose content matches a channel, video or game are kept.
 * Category, type and update date are mapped for each kept entry. Paging comes from all the edges
 * as received, so entries that were dropped still count toward lastCursor.
 */
package tv.twitch.android.shared.viewer.network

import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationModel
import tv.twitch.android.shared.viewer.pub.RecommendationFeedbackResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.UserRecommendationFeedbackQuery
import tv.twitch.gql.type.RecommendationFeedbackCategory
import tv.twitch.gql.type.RecommendationFeedbackType as RecommendationFeedbackTypeGQL

/**
 * The user's "not interested" feedback, a page at a time: each entry with the channel, video or
 * category it is about. Entries without such content are dropped.
 */
class RecommendationFeedbackResponseParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil
) {
    fun parseRecommendationFeedbackResponse(data: UserRecommendationFeedbackQuery.Data): RecommendationFeedbackResponse {
        // A missing current user or feedback block gives an empty page with no next page and no
        // cursor.
        val feedback = data.currentUser?.recommendationFeedback
        val items = feedback?.edges?.mapNotNull { edge ->
            val node = edge.node ?: return@mapNotNull null
            val content = parseContent(node.id, node.content) ?: return@mapNotNull null
            // If the date can't be parsed, runCatching turns the exception into Date(0), the
            // epoch, so one bad date doesn't fail the whole page.
            RecommendationFeedbackResponse.RecommendationFeedbackItem(
                id = node.id,
                category = node.category.toCategory(),
                lastUpdated = runCatching { coreDateUtil.getStandardizeDateString(node.lastUpdated) }.getOrDefault(Date(0)),
                type = node.type.toType(),
                content = content,
                cursor = edge.cursor
            )
        } ?: emptyList()
        return RecommendationFeedbackResponse(
            feedback = items,
            hasNextPage = feedback?.pageInfo?.hasNextPage ?: false,
            lastCursor = feedback?.edges?.lastOrNull()?.cursor
        )
    }

    private fun parseContent(feedbackId: String, content: UserRecommendationFeedbackQuery.Content?): RecommendationModel? {
        // Channel, video and game are tried in that order, and the first present one wins. Each
        // gives an image URL, a display name, its own not-interested string resource, the feedback
        // id, and the content's own id.
        content?.onChannel?.owner?.channelModelFragment?.channelModelWithoutStreamModelFragment?.let {
            return RecommendationModel(it.profileImageURL, it.displayName, R.string.user_not_interested_channel, feedbackId, it.channelId)
        }
        content?.onVideo?.vodModelFragment?.let {
            return RecommendationModel(it.previewThumbnailURLMedium, it.vodTitle, R.string.user_not_interested_video, feedbackId, it.id)
        }
        content?.onGame?.gameModelFragment?.let {
            return RecommendationModel(it.boxArtURL, it.displayName, R.string.user_not_interested_category, feedbackId, it.id)
        }
        return null
    }

    /**
     * Matches by raw string value, so a category the app's enum doesn't list becomes UNKNOWN
     * instead of throwing.
     */
    private fun RecommendationFeedbackCategory.toCategory() =
        ItemRemovedTrackingInfo.RecommendationFeedbackCategory.values().find { it.rawValue == rawValue }
            ?: ItemRemovedTrackingInfo.RecommendationFeedbackCategory.UNKNOWN

    /**
     * Schema types not named here, such as the unknown placeholder, map to UNKNOWN.
     */
    private fun RecommendationFeedbackTypeGQL.toType() = when (this) {
        RecommendationFeedbackTypeGQL.UNSPECIFIED -> RecommendationFeedbackType.UNSPECIFIED
        RecommendationFeedbackTypeGQL.CHANNEL -> RecommendationFeedbackType.CHANNEL
        RecommendationFeedbackTypeGQL.CATEGORY -> RecommendationFeedbackType.CATEGORY
        RecommendationFeedbackTypeGQL.SHELF -> RecommendationFeedbackType.SHELF
        RecommendationFeedbackTypeGQL.VOD -> RecommendationFeedbackType.VOD
        else -> RecommendationFeedbackType.UNKNOWN
    }
}
