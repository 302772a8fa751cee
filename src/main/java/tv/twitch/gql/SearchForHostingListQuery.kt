/*
 * Describes a GraphQL query that sends one required user search term and reads back matching
 * users, each carrying the fields of AutohostChannelFragment. The nested data classes mirror the
 * selection set: Data holds a nullable SearchUsers, whose edge list is nullable and may also
 * contain null entries, and each present edge holds exactly one Node. Apollo calls
 * serializeVariables to write userQuery into the request, then parses the reply through the
 * adapter from adapter(), with rootField() supplying the compiled selections rooted at the Query
 * type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SearchForHostingListQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchForHostingListQuery_VariablesAdapter
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.selections.SearchForHostingListQuerySelections

data class SearchForHostingListQuery(
  /**
   * User search query term.
   */
  val userQuery: String,
) : Query<SearchForHostingListQuery.Data> {
  /**
   * __typename is selected next to the fragment spread, so each node reports its concrete GraphQL
   * type along with the fragment's user fields.
   */
  data class Node(
    val __typename: String,
    val autohostChannelFragment: AutohostChannelFragment,
  )

  /**
   * Represents an edge in a connection.
   */
  data class Edge(
    /**
     * The item at the end of the edge.
     */
    val node: Node,
  )

  data class SearchUsers(
    /**
     * Represents the edges of a searching connection.
     */
    val edges: List<Edge?>?,
  )

  data class Data(
    val searchUsers: SearchUsers?,
  ) : Query.Data

  override fun id(): String = "52616fc84bee628f3ffffae521f63e2ebed2868324fcff018f3dde05d2252437"

  override fun name(): String = "SearchForHostingListQuery"

  override fun document(): String = OPERATION_DOCUMENT

  override fun adapter(): Adapter<Data> = SearchForHostingListQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(SearchForHostingListQuerySelections.__root)
    .build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchForHostingListQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  companion object {
    /**
     * Each dollar sign is escaped so Kotlin keeps $userQuery as literal GraphQL variable text
     * instead of treating it as string interpolation.
     */
    val OPERATION_DOCUMENT: String =
        "query SearchForHostingListQuery(\$userQuery: String!) { searchUsers(userQuery: \$userQuery) { edges { node { __typename ...AutohostChannelFragment } } } }  fragment AutohostChannelFragment on User { id login displayName profileImageURL(width: 50) }"
  }
}
