/*
 * Selects a cold-start search suggestion: __typename, a streams connection limited to its first
 * entry and filtered by a language tag, and, when the object is a Game, the GameModelFragment
 * fields. The path runs from __root to streams, edges, node and broadcaster, where a User
 * broadcaster is expanded with ChannelModelWithoutStreamModelFragment.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.StreamConnection
import tv.twitch.gql.type.StreamEdge
import tv.twitch.gql.type.User

object ColdStartSearchSuggestionStreamsFragmentSelections {
  private val __broadcaster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelWithoutStreamModelFragmentSelections.__root).build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    ).selections(__broadcaster).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Stream.type
    ).selections(__node).build()
  )

  /**
   * edges is a nullable list of non-null edges, and each edge's node and that node's broadcaster
   * are nullable too.
   */
  private val __streams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = StreamEdge.type.notNull().list()
    ).selections(__edges).build()
  )

  /**
   * first is fixed at 1, so at most one stream edge comes back. tags wraps the single
   * languageTagID variable in a one-element list, so the operation must declare that variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "streams",
      type = StreamConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = 1
      ).build(),
      CompiledArgument.Builder(
        name = "tags",
        value = listOf(CompiledVariable("languageTagID"))
      ).build()
    )).selections(__streams).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )
}
