/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedEdge", built once per class
 * load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedEdge").build()
  }
}
