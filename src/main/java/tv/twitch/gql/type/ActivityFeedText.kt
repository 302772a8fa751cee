/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedText", built once per class
 * load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedText {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedText").build()
  }
}
