/*
 * Holds the Apollo ObjectType descriptor for SubscriptionStandardGifting, created once per
 * companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionStandardGifting {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionStandardGifting").build()
  }
}
