/*
 * Holds the Apollo ObjectType descriptor for SubscriptionProductsError, created once per
 * companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionProductsError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionProductsError").build()
  }
}
