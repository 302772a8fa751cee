/*
 * Declares the schema object type PurchaseOfferPayload as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PurchaseOfferPayload {
	companion object {
		val type = ObjectType.Builder("PurchaseOfferPayload").build()
	}
}
