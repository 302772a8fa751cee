/*
 * Declares the schema object type QuestionAndAnswerSubmission as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class QuestionAndAnswerSubmission {
	companion object {
		val type = ObjectType.Builder("QuestionAndAnswerSubmission").build()
	}
}
