/*
 * Describes the followGame mutation's selection tree. It selects the payload's nullable game
 * through GameModelFragment fields behind a Game type condition, with __typename alongside so the
 * condition can be checked.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.type.FollowGamePayload
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLString

object FollowGameMutationSelections {
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )

  /**
   * Only game is selected from the payload. It is nullable, so a payload without a game yields no
   * fragment data.
   */
  private val __followGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build()
  )

  /**
   * The input argument is an object literal built in place, mapping its gameID field to the gameID
   * variable. This differs from doNotRenewSubscription, which passes a whole input variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followGame",
      type = FollowGamePayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("gameID" to CompiledVariable("gameID"))
      ).build()
    )).selections(__followGame).build()
  )
}
