/*
 * Holds the GraphQL ObjectType descriptor for SpendSubscriptionCreditError, built once in the
 * companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SpendSubscriptionCreditError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SpendSubscriptionCreditError").build()
  }
}
