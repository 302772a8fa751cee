/*
 * Declares the schema object type Raid as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Raid {
	companion object {
		val type = ObjectType.Builder("Raid").build()
	}
}
