/*
 * Exposes a shared Apollo ObjectType descriptor named "ActivityFeedCheermote", built once per
 * class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ActivityFeedCheermote {
  companion object {
    val type: ObjectType = ObjectType.Builder("ActivityFeedCheermote").build()
  }
}
