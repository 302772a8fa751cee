/*
 * Holds the companion ObjectType descriptor that identifies the GraphQL type
 * CreateQuestionAndAnswerSubmissionError by name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateQuestionAndAnswerSubmissionError {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      "CreateQuestionAndAnswerSubmissionError"
    ).build()
  }
}
