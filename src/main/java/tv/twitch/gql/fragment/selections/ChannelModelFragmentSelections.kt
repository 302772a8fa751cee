/*
 * Describes a channel model: the channel's current stream with its optional game, plus the channel
 * fields shared with the stream-free variant. Those shared fields apply only when __typename is
 * User. The selections nest upward, with __game inside __stream and __stream inside __root.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream

public object ChannelModelFragmentSelections {
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * stream is nullable at the root and game is nullable inside it, so a channel with no stream, or
   * a stream with no game, leaves those parts empty.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build()
  )

  /**
   * __typename and stream are read for any type, while the stream-free channel fields are merged
   * in only for User objects.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__stream).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelWithoutStreamModelFragmentSelections.__root).build()
  )
}
