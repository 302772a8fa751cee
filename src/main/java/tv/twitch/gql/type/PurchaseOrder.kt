/*
 * Declares the schema object type PurchaseOrder as one named Apollo ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PurchaseOrder {
	companion object {
		val type = ObjectType.Builder("PurchaseOrder").build()
	}
}
