/*
 * Builds the compiled selections for a channel's leaderboards, read from user(id: $channelId). The
 * user's optional leaderboard settings (default board, cheer and sub-gift switches, time period)
 * are selected only when the fetchChannelSettings variable is true. The channel's leaderboard set
 * returns a bits board and a sub-gift board, whose fields both come from
 * LeaderboardFragmentSelections. Each list is declared before the list that embeds it, so it is
 * initialized when read.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.LeaderboardFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.LeaderboardSet
import tv.twitch.gql.type.LeaderboardSettings
import tv.twitch.gql.type.LeaderboardTimePeriodType
import tv.twitch.gql.type.LeaderboardType
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserLeaderboard
import tv.twitch.gql.type.UserSettings

object ChannelLeaderboardsQuerySelections {
  /**
   * All four settings fields are non-null, so a present leaderboard settings object always carries
   * defaultLeaderboard, both enable flags and timePeriod.
   */
  private val __leaderboard: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "defaultLeaderboard",
      type = LeaderboardType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isCheerEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isSubGiftEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "timePeriod",
      type = LeaderboardTimePeriodType.type.notNull()
    ).build()
  )

  private val __settings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "leaderboard",
      type = LeaderboardSettings.type
    ).selections(__leaderboard).build()
  )

  /**
   * __bits and __subGift hold identical selections: __typename plus the "UserLeaderboard"
   * fragment. They are kept as separate lists for the two fields in __leaderboardSet.
   */
  private val __bits: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "UserLeaderboard",
      possibleTypes = listOf("UserLeaderboard")
    ).selections(LeaderboardFragmentSelections.__root).build()
  )

  private val __subGift: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "UserLeaderboard",
      possibleTypes = listOf("UserLeaderboard")
    ).selections(LeaderboardFragmentSelections.__root).build()
  )

  /**
   * bits and subGift are each nullable UserLeaderboard objects, so either board may be missing
   * independently.
   */
  private val __leaderboardSet: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bits",
      type = UserLeaderboard.type
    ).selections(__bits).build(),
    CompiledField.Builder(
      name = "subGift",
      type = UserLeaderboard.type
    ).selections(__subGift).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "leaderboardSet",
      type = LeaderboardSet.type
    ).selections(__leaderboardSet).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "settings",
      type = UserSettings.type
    ).condition(listOf(CompiledCondition("fetchChannelSettings", false))).selections(__settings).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * The user is chosen by the channelId variable passed as the id argument.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
