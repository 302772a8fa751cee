/*
 * Selects tag names matching the userQuery variable along the path searchFreeformTags → edges →
 * node → tagName. The connection's __typename is read, and edges sit inside an inline fragment on
 * SearchFreeformTagsConnection. Edges are therefore read only when the returned object has that
 * type; any other type yields just __typename.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SearchFreeformTagItem
import tv.twitch.gql.type.SearchFreeformTagsConnection
import tv.twitch.gql.type.SearchFreeformTagsEdge

object SearchFreeformTagsV2QuerySelections {
  /**
   * Only the tag name is read from each item, and it is required.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "tagName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Each edge that is present must carry a node.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = SearchFreeformTagItem.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * This is the body of the inline fragment: a nullable list of edges whose elements may also be
   * null.
   */
  private val __onSearchFreeformTagsConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = SearchFreeformTagsEdge.type.list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * __typename decides whether __onSearchFreeformTagsConnection applies.
   */
  private val __searchFreeformTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SearchFreeformTagsConnection",
      possibleTypes = listOf("SearchFreeformTagsConnection")
    )
    .selections(__onSearchFreeformTagsConnection)
    .build()
  )

  /**
   * The connection is nullable, and its only argument is bound to the userQuery variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchFreeformTags",
      type = SearchFreeformTagsConnection.type
    )
    .arguments(listOf(CompiledArgument("userQuery", CompiledVariable("userQuery"))))
    .selections(__searchFreeformTags)
    .build()
  )
}
