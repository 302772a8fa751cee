/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedEmoteNotFound", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedEmoteNotFound {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedEmoteNotFound").build()
  }
}
