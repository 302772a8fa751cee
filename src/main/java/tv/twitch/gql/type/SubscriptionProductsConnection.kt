/*
 * Holds the Apollo ObjectType descriptor for SubscriptionProductsConnection, created once per
 * companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionProductsConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionProductsConnection").build()
  }
}
