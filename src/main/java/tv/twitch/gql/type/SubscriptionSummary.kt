/*
 * Holds the Apollo ObjectType descriptor for SubscriptionSummary, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionSummary {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionSummary").build()
  }
}
