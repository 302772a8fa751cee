/*
 * Input holding the target session ID and the message text, both required.
 */
package tv.twitch.gql.type

data class CreateQuestionAndAnswerSubmissionInput(
  val sessionID: String,
  val message: String
)
