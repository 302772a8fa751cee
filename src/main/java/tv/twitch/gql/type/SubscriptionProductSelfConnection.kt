/*
 * Holds the Apollo ObjectType descriptor named SubscriptionProductSelfConnection, built once in
 * the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionProductSelfConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionProductSelfConnection").build()
  }
}
