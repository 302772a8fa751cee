/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedIntegerToken", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedIntegerToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedIntegerToken").build()
  }
}
