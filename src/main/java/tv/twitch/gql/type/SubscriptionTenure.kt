/*
 * Holds the Apollo ObjectType descriptor for SubscriptionTenure, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SubscriptionTenure {
  companion object {
    val type: ObjectType = ObjectType.Builder("SubscriptionTenure").build()
  }
}
