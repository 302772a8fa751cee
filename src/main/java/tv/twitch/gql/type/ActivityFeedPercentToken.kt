/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedPercentToken", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedPercentToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedPercentToken").build()
  }
}
