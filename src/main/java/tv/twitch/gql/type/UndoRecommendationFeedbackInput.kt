/*
 * Groups four required strings, feedbackID and three source item fields, into one input.
 */
package tv.twitch.gql.type

data class UndoRecommendationFeedbackInput(
  val feedbackID: String,
  val sourceItemPage: String,
  val sourceItemRequestID: String,
  val sourceItemTrackingID: String
)
