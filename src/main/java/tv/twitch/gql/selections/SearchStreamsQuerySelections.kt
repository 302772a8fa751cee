/*
 * Selects streams matching the search text along the path searchStreams → edges → node. Each
 * Stream node takes its fields from StreamModelWithFreeformTagsFragmentSelections behind a
 * __typename check. No cursor or pageInfo is selected, so only one page of results is read.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StreamModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SearchStreamConnection
import tv.twitch.gql.type.SearchStreamEdge
import tv.twitch.gql.type.Stream

object SearchStreamsQuerySelections {
  /**
   * The node's __typename decides whether the Stream fragment applies.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    )
    .selections(StreamModelWithFreeformTagsFragmentSelections.__root)
    .build()
  )

  /**
   * node is required, so every edge carries a stream.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Stream.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * The edges list may be null, but it holds no null edges.
   */
  private val __searchStreams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = SearchStreamEdge.type.notNull().list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * The argument is named userQuery but reads the variable query; renaming either side changes
   * which variable is bound.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchStreams",
      type = SearchStreamConnection.type
    )
    .arguments(listOf(CompiledArgument("userQuery", CompiledVariable("query"))))
    .selections(__searchStreams)
    .build()
  )
}
