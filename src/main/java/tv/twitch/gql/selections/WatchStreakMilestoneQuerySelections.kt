/*
 * Describes the field tree of a query that reads a channel's watch-streak milestone, whether
 * community points are enabled, and the viewer's milestone settings for that channel. Both root
 * fields take the single $channelId variable, passed as id to channel and as channelID to
 * channelViewerMilestoneSettings. Child lists are declared above the lists that reference them,
 * because the object's properties initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.WatchStreakMilestoneFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.CommunityPointsChannelSettings
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ViewerMilestoneSettings
import tv.twitch.gql.type.WatchStreakMilestone

public object WatchStreakMilestoneQuerySelections {
  /**
   * The fields of WatchStreakMilestoneFragmentSelections.__root apply only when the returned
   * __typename is WatchStreakMilestone.
   */
  private val __watchStreakMilestone: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "WatchStreakMilestone",
      possibleTypes = listOf("WatchStreakMilestone")
    ).selections(WatchStreakMilestoneFragmentSelections.__root).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "watchStreakMilestone",
      type = WatchStreakMilestone.type
    ).selections(__watchStreakMilestone).build()
  )

  private val __communityPointsSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    ).selections(__self).build(),
    CompiledField.Builder(
      name = "communityPointsSettings",
      type = CommunityPointsChannelSettings.type
    ).selections(__communityPointsSettings).build()
  )

  /**
   * isInWatchStreakProgressExperiment has a non-inverted condition on checkExperiment, so it is
   * included only when that boolean variable is true. When the variable is false, the field is
   * absent from the response even though its type is non-null.
   */
  private val __channelViewerMilestoneSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isWatchStreakOptOut",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isInWatchStreakProgressExperiment",
      type = GraphQLBoolean.type.notNull()
    ).condition(listOf(
      CompiledCondition(
        name = "checkExperiment",
        inverted = false
      )
    )
    ).build()
  )

  /**
   * channel and channelViewerMilestoneSettings are sibling root fields, and both are nullable, so
   * either can be null without affecting the other.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channel).build(),
    CompiledField.Builder(
      name = "channelViewerMilestoneSettings",
      type = ViewerMilestoneSettings.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channelViewerMilestoneSettings).build()
  )
}
