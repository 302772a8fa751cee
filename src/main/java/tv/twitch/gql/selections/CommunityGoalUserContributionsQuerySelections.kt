/*
 * Describes the response shape of a query that walks from a user, found by the id variable,
 * through channel, self and communityPoints to a list of goal contributions. Each contribution
 * pairs a goal id with the points contributed this stream, and the lists are declared bottom-up so
 * `__root` is built last.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelSelfEdge
import tv.twitch.gql.type.CommunityPointsCommunityGoal
import tv.twitch.gql.type.CommunityPointsCommunityGoalContribution
import tv.twitch.gql.type.CommunityPointsProperties
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.User

object CommunityGoalUserContributionsQuerySelections {
  /**
   * Only the goal's id is selected, so linking a contribution to a goal's other details needs that
   * id and a separate lookup.
   */
  private val __goal: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Both goal and userPointsContributedThisStream are non-null, so each contribution carries an id
   * and a count.
   */
  private val __goalContributions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "goal",
      type = CommunityPointsCommunityGoal.type.notNull()
    ).selections(__goal).build(),
    CompiledField.Builder(
      name = "userPointsContributedThisStream",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  private val __communityPoints: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "goalContributions",
      type = CommunityPointsCommunityGoalContribution.type.notNull().list()
    ).selections(__goalContributions).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPoints",
      type = CommunityPointsProperties.type
    ).selections(__communityPoints).build()
  )

  /**
   * self is nullable, so a response can include a channel but no contribution data.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = ChannelSelfEdge.type
    ).selections(__self).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
