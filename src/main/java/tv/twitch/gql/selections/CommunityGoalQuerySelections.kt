/*
 * Describes the response shape of a query that walks from a user, found by the id variable,
 * through its channel and community points settings to the list of community goals. Each goal is
 * read through the shared goal item fragment, and the lists are declared bottom-up so `__root` is
 * built last.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityGoalItemFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.CommunityPointsChannelSettings
import tv.twitch.gql.type.CommunityPointsCommunityGoal
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object CommunityGoalQuerySelections {
  /**
   * __typename sits beside the fragment so the runtime can check each goal against the
   * CommunityPointsCommunityGoal type condition.
   */
  private val __goals: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsCommunityGoal",
      possibleTypes = listOf("CommunityPointsCommunityGoal")
    ).selections(CommunityGoalItemFragmentSelections.__root).build()
  )

  /**
   * goals is a nullable list of non-null goals. user, channel and communityPointsSettings above it
   * are all nullable, so a null at any of those levels leaves no goal list.
   */
  private val __communityPointsSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "goals",
      type = CommunityPointsCommunityGoal.type.notNull().list()
    ).selections(__goals).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPointsSettings",
      type = CommunityPointsChannelSettings.type
    ).selections(__communityPointsSettings).build()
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
