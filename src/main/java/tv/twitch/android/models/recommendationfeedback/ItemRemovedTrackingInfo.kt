package tv.twitch.android.models.recommendationfeedback

import tv.twitch.android.models.RecommendationFeedbackType

/**
 * What a saved "not interested" feedback removed: the feedback's id, what it is about, the id of
 * the item it hides and the reason given.
 */
data class ItemRemovedTrackingInfo(
    val feedbackId: String,
    val feedbackType: RecommendationFeedbackType,
    val sourceItemId: String,
    val feedbackReason: RecommendationFeedbackCategory
) {
    enum class RecommendationFeedbackCategory(val rawValue: String) {
        UNSPECIFIED("UNSPECIFIED"),
        NOT_INTERESTED("NOT_INTERESTED"),
        OFFENSIVE("OFFENSIVE"),
        ALREADY_WATCHED("ALREADY_WATCHED"),
        OTHER("OTHER"),
        UNKNOWN("UNKNOWN")
    }
}
