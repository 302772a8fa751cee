/*
 * One page of recommendation feedback: each item pairs recommended content with its own cursor,
 * while hasNextPage and the nullable lastCursor describe paging beyond it.
 */
package tv.twitch.android.shared.viewer.pub

import java.util.Date

import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationModel

data class RecommendationFeedbackResponse(
    val feedback: List<RecommendationFeedbackItem>,
    val hasNextPage: Boolean,
    val lastCursor: String?,
) {
    /**
     * Only content and cursor can be read from outside; the other fields are private.
     */
    data class RecommendationFeedbackItem(
        private val id: String,
        private val category: ItemRemovedTrackingInfo.RecommendationFeedbackCategory,
        private val lastUpdated: Date,
        private val type: RecommendationFeedbackType,
        val content: RecommendationModel,
        val cursor: String
    )
}
