/*
 * Holds only the GraphQL object type descriptor for CommunityPointsWatchStreakEarningSettings,
 * built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CommunityPointsWatchStreakEarningSettings {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("CommunityPointsWatchStreakEarningSettings").build()
  }
}
