/*
 * Declares the schema object type QuestionAndAnswerSession as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class QuestionAndAnswerSession {
	companion object {
		val type = ObjectType.Builder("QuestionAndAnswerSession").build()
	}
}
