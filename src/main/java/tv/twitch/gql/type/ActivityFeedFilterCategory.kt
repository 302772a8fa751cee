/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedFilterCategory", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedFilterCategory {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedFilterCategory").build()
  }
}
