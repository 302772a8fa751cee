/*
 * Declares a paged fetch of the discover tab and three calls that add, undo and delete
 * recommendation feedback. Every call returns a Single.
 */
package tv.twitch.android.shared.viewer.pub

import io.reactivex.Single
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.shared.api.pub.DynamicContentQueryResponse

/**
 * The discover tab's content and the user's feedback on its recommendations.
 */
interface IDiscoverApi {
    /**
     * Pages are requested with a limit and a cursor. The cursor is nullable.
     */
    fun getDiscoveryTabContent(
        requestId: String,
        limit: Int,
        cursor: String?,
        formatVODChapterShelfEnabled: Boolean
    ): Single<DynamicContentQueryResponse>

    /**
     * Here itemType is a plain String, whereas addRecommendationFeedback takes the
     * RecommendationFeedbackType enum.
     */
    fun getRecommendationFeedbackForUser(
        itemType: String,
        limit: Int,
        cursor: String?
    ): Single<RecommendationFeedbackResponse>

    /**
     * Answers the new feedback's id.
     */
    fun addRecommendationFeedback(
        category: ItemRemovedTrackingInfo.RecommendationFeedbackCategory,
        itemType: RecommendationFeedbackType,
        itemId: String,
        rawData: String?,
        requestId: String,
        note: String?
    ): Single<String?>

    /**
     * The feedbackId is the id that addRecommendationFeedback answered. The idempotency key may be
     * null.
     */
    fun undoRecommendationFeedback(
        feedbackId: String,
        rawData: String?,
        requestId: String,
        idempotencyKey: String?
    ): Single<String?>

    /**
     * Takes only the feedback id, with no request id or raw data.
     */
    fun deleteRecommendationFeedback(feedbackId: String): Single<String?>
}
