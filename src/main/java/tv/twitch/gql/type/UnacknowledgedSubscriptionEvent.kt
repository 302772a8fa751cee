/*
 * Holds a single Apollo ObjectType descriptor named UnacknowledgedSubscriptionEvent for schema
 * lookups.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnacknowledgedSubscriptionEvent {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnacknowledgedSubscriptionEvent").build()
  }
}
