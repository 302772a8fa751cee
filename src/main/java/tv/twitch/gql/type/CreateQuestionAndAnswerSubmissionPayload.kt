/*
 * Declares the CreateQuestionAndAnswerSubmissionPayload GraphQL object type as a name-only
 * ObjectType in its companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateQuestionAndAnswerSubmissionPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      "CreateQuestionAndAnswerSubmissionPayload"
    ).build()
  }
}
