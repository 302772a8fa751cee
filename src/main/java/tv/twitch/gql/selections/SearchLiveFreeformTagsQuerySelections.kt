/*
 * Asks the top-level streams field for at most one stream tagged with the freeformTags variable
 * and reads only its id. The id is read inside an inline fragment on StreamConnection, checked
 * through __typename. Below streams the selection matches the in-category query above, but here no
 * game narrows the search.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.StreamConnection
import tv.twitch.gql.type.StreamEdge

object SearchLiveFreeformTagsQuerySelections {
  /**
   * Each stream that is present must return its id.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * node may be null, so an edge does not always yield a stream.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Stream.type
    )
    .selections(__node)
    .build()
  )

  /**
   * The edges list may be null, but none of its elements may be.
   */
  private val __onStreamConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = StreamEdge.type.notNull().list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * The edges fragment applies only when __typename resolves to StreamConnection.
   */
  private val __streams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "StreamConnection",
      possibleTypes = listOf("StreamConnection")
    )
    .selections(__onStreamConnection)
    .build()
  )

  /**
   * With first fixed at 1 and includeRestricted fixed to SUB_ONLY_LIVE, only the freeformTags
   * value comes from the caller.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "streams",
      type = StreamConnection.type
    )
    .arguments(listOf(CompiledArgument("first", 1), CompiledArgument("options", mapOf("freeformTags" to CompiledVariable("freeformTags"), "includeRestricted" to listOf("SUB_ONLY_LIVE")))))
    .selections(__streams)
    .build()
  )
}
