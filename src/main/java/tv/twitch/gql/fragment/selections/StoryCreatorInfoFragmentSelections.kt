/*
 * Describes a story creator with an id, a display name, a profile image URL requested with width
 * 150 and a primary colour. It also selects two nested objects: the current stream, with its game
 * name and viewer count, and the last broadcast's start time. The nested lists are declared first
 * so they are initialised before __root reads them.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Broadcast
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.Time

public object StoryCreatorInfoFragmentSelections {
  /**
   * Only the game's name is selected, and it is non-null whenever a game is present.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Both stream fields are nullable, so a stream may carry no game or no viewer count.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * startedAt uses the Time scalar and may be null, as may the broadcast itself.
   */
  private val __lastBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type
    ).build()
  )

  /**
   * The width argument here is a literal 150, while the schedule segment owner uses 300, so the
   * two fragments request the profile image at different widths.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 150
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build(),
    CompiledField.Builder(
      name = "lastBroadcast",
      type = Broadcast.type
    ).selections(__lastBroadcast).build()
  )
}
