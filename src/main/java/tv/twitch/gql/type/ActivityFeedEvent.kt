/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedEvent", built once per class
 * load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedEvent {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedEvent").build()
  }
}
