/*
 * Declares the schema root object type Query as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Query {
	companion object {
		val type = ObjectType.Builder("Query").build()
	}
}
