/*
 * Pairs a feedback ID with a source item page as an input value with equality based on both
 * fields.
 */
package tv.twitch.gql.type

class DeleteRecommendationFeedbackInput(val feedbackID: String, val sourceItemPage: String) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteRecommendationFeedbackInput) return false

    if (feedbackID != other.feedbackID) return false
    if (sourceItemPage != other.sourceItemPage) return false

    return true
  }

  /**
   * The result is 31 * feedbackID.hashCode() + sourceItemPage.hashCode(), and any Int overflow
   * simply wraps around.
   */
  override fun hashCode(): Int {
    var __result = feedbackID.hashCode()
    __result = 31 * __result + sourceItemPage.hashCode()
    return __result
  }

  override fun toString(): String =
      "DeleteRecommendationFeedbackInput(feedbackID=$feedbackID, sourceItemPage=$sourceItemPage)"
}
