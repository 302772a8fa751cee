/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedConnection", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedConnection").build()
  }
}
