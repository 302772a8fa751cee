/*
 * Gives the response shape of a followed-games query: the current user's followedGames connection,
 * limited by the first variable, with each node's fields supplied by GameModelFragmentSelections
 * under a Game type condition. Lists are declared child before parent so each parent reads an
 * initialized child during object initialization.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.type.FollowedGameConnection
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object FollowedGamesQuerySelections {
  /**
   * __typename is selected beside the Game fragment so the runtime can match each node against the
   * possibleTypes list; the nodes type [Game] lets both the list and its entries be null.
   */
  private val __nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )

  private val __followedGames: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = Game.type.list()
    ).selections(__nodes).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedGames",
      type = FollowedGameConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("first")
      ).build()
    )).selections(__followedGames).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
