/*
 * Describes a GraphQL query that searches freeform tags by a required term and returns only their
 * tag names. The result field is polymorphic: searchFreeformTags carries __typename, and its edges
 * are selected only inside an inline fragment on SearchFreeformTagsConnection. The Kotlin model
 * groups those fragment fields under OnSearchFreeformTagsConnection. Both the edge list and its
 * entries are nullable, and each present edge holds a Node with one tagName. Apollo writes
 * userQuery through serializeVariables and parses replies with the adapter returned by adapter().
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SearchFreeformTagsV2Query_ResponseAdapter
import tv.twitch.gql.adapter.SearchFreeformTagsV2Query_VariablesAdapter
import tv.twitch.gql.selections.SearchFreeformTagsV2QuerySelections

data class SearchFreeformTagsV2Query(
  /**
   * Search term for freeform tags.
   */
  val userQuery: String,
) : Query<SearchFreeformTagsV2Query.Data> {
  /**
   * Represents details of the freeform tag.
   */
  data class Node(
    val tagName: String,
  )

  /**
   * Represents a freeform tag edge.
   */
  data class Edge(
    /**
     * The item at the end of the edge.
     */
    val node: Node,
  )

  data class OnSearchFreeformTagsConnection(
    /**
     * Represents freeform tags result for the search.
     */
    val edges: List<Edge?>?,
  )

  /**
   * __typename names the concrete type the server returned, while the fields from the inline
   * fragment are grouped under onSearchFreeformTagsConnection, declared non-null.
   */
  data class SearchFreeformTags(
    val __typename: String,
    val onSearchFreeformTagsConnection: OnSearchFreeformTagsConnection,
  )

  data class Data(
    /**
     * Provides freeform tags by search term query.
     */
    val searchFreeformTags: SearchFreeformTags?,
  ) : Query.Data

  override fun id(): String = "051fc9d0d60f4d74ec47b76b8d42095f65d35f8d9ef694b7885ab67721ebab1e"

  override fun name(): String = "SearchFreeformTagsV2Query"

  override fun document(): String = OPERATION_DOCUMENT

  override fun adapter(): Adapter<Data> = SearchFreeformTagsV2Query_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(SearchFreeformTagsV2QuerySelections.__root)
    .build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchFreeformTagsV2Query_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  companion object {
    /**
     * The backslash before each dollar sign stops Kotlin string templating, so the GraphQL
     * variable reaches the server unchanged.
     */
    val OPERATION_DOCUMENT: String =
        "query SearchFreeformTagsV2Query(\$userQuery: String!) { searchFreeformTags(userQuery: \$userQuery) { __typename ... on SearchFreeformTagsConnection { edges { node { tagName } } } } }"
  }
}
