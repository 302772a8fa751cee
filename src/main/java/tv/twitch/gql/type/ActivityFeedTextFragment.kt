/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedTextFragment", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedTextFragment {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedTextFragment").build()
  }
}
