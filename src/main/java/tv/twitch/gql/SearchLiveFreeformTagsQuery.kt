/*
 * Looks across all live streams, not within one category, for at most one stream that carries the
 * given freeform tags, and returns only that stream's id. Apollo writes freeformTags through the
 * variables adapter in serializeVariables and sends the document or its fixed id. It then parses
 * the reply with adapter() into Data, whose nested Streams, OnStreamConnection, Edge and Node
 * classes follow the document's selection. rootField supplies that selection tree under the data
 * key.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.SearchLiveFreeformTagsQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchLiveFreeformTagsQuery_VariablesAdapter
import tv.twitch.gql.selections.SearchLiveFreeformTagsQuerySelections

public data class SearchLiveFreeformTagsQuery(
  public val freeformTags: Optional<List<String>> = Optional.Absent,
) : Query<SearchLiveFreeformTagsQuery.Data> {
  override fun id(): String = "46c6a3624ad32256329a434876bd9e610e23e166c67fb8d18280d242602e2e63"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SearchLiveFreeformTagsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    SearchLiveFreeformTagsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchLiveFreeformTagsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = SearchLiveFreeformTagsQuerySelections.__root
  ).build()

  public data class Data(
    public val streams: Streams?,
  ) : Query.Data

  public data class Streams(
    public val __typename: String,
    public val onStreamConnection: OnStreamConnection,
  )

  public data class OnStreamConnection(
    public val edges: List<Edge>?,
  )

  public data class Edge(
    public val node: Node?,
  )

  public data class Node(
    public val id: String,
  )

  public companion object {
    /**
     * The ${'$'} templates emit a literal dollar sign for the GraphQL variable. first: 1 and
     * includeRestricted: [SUB_ONLY_LIVE] are fixed in the text, so callers can change only
     * freeformTags, and an edge list of zero or one item tells whether any live stream matched.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query SearchLiveFreeformTagsQuery(${'$'}freeformTags: [String!]) { streams(first: 1, options: { freeformTags: ${'$'}freeformTags includeRestricted: [SUB_ONLY_LIVE] } ) { __typename ... on StreamConnection { edges { node { id } } } } }"
  }
}
