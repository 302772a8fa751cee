/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedTextToken", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedTextToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedTextToken").build()
  }
}
