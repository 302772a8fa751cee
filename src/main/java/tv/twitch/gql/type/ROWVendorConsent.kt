/*
 * Declares the schema object type ROWVendorConsent as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ROWVendorConsent {
	companion object {
		val type = ObjectType.Builder("ROWVendorConsent").build()
	}
}
