/*
 * Declares the schema object type PurposeOrFeatureConsentStatus as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PurposeOrFeatureConsentStatus {
	companion object {
		val type = ObjectType.Builder("PurposeOrFeatureConsentStatus").build()
	}
}
