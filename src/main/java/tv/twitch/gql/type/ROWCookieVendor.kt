/*
 * Declares the schema object type ROWCookieVendor as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ROWCookieVendor {
	companion object {
		val type = ObjectType.Builder("ROWCookieVendor").build()
	}
}
