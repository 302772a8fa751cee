/*
 * Combines a stream's broadcaster, read through ChannelModelFragmentSelections, with the
 * broadcaster-free stream fields from StreamModelWithoutChannelModelFragmentSelections into one
 * selection set for a Stream.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

public object StreamModelFragmentSelections {
  private val __streamBroadcaster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelFragmentSelections.__root).build()
  )

  /**
   * broadcaster is aliased to streamBroadcaster, so the response key is streamBroadcaster while
   * the schema field stays broadcaster. An unaliased broadcaster selection on the same stream,
   * such as the one in StreamConnectionFragmentSelections, therefore does not share its key.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    ).alias("streamBroadcaster").selections(__streamBroadcaster).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(StreamModelWithoutChannelModelFragmentSelections.__root).build()
  )
}
