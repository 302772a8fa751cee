/*
 * Exposes a companion ObjectType named RevokeUnacknowledgedPurchasesPayload; instances of this
 * class carry no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Response for revoking unacknowledged purchases
 */
class RevokeUnacknowledgedPurchasesPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("RevokeUnacknowledgedPurchasesPayload").build()
  }
}
