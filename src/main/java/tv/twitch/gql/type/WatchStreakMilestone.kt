/*
 * Holds the Apollo object type named WatchStreakMilestone, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class WatchStreakMilestone {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "WatchStreakMilestone").build()
  }
}
