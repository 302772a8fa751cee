/*
 * Exposes a single prebuilt GraphQL ObjectType descriptor through the companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SpendSubscriptionCreditPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SpendSubscriptionCreditPayload").build()
  }
}
