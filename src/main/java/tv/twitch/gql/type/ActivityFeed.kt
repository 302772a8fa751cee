/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeed", built once per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeed {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeed").build()
  }
}
