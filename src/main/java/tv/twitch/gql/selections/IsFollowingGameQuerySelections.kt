/*
 * Describes a query that looks up a game by the name variable and reads the follow record on its
 * self connection, keeping only followedAt. game, self and follow are each nullable, so a null at
 * any level ends the path with no follow time. followedAt is non-null, so it is present whenever a
 * follow object exists.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Follow
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GameSelfConnection
import tv.twitch.gql.type.Time

object IsFollowingGameQuerySelections {
  private val __follow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedAt",
      type = Time.type.notNull()
    ).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follow",
      type = Follow.type
    ).selections(__follow).build()
  )

  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = GameSelfConnection.type
    ).selections(__self).build()
  )

  /**
   * The variable called name fills the game field's name argument, so the game is found by its
   * name rather than by an id.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "name",
        value = CompiledVariable("name")
      ).build()
    )).selections(__game).build()
  )
}
