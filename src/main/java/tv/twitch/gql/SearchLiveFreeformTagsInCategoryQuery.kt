/*
 * Fetches at most one live stream id for the game matched by name whose stream carries the given
 * freeform tags, and maps the JSON reply into the nested classes below. Apollo calls
 * serializeVariables to write name and freeformTags through the variables adapter, then sends
 * OPERATION_DOCUMENT or the fixed id. It then reads the reply with adapter() into Data, then Game,
 * Streams, OnStreamConnection, Edge and Node, with rootField giving that selection tree under the
 * data key.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.SearchLiveFreeformTagsInCategoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchLiveFreeformTagsInCategoryQuery_VariablesAdapter
import tv.twitch.gql.selections.SearchLiveFreeformTagsInCategoryQuerySelections

/**
 * Both variables default to Optional.Absent, and Apollo leaves an absent variable out of the
 * written JSON, so the server sees it as not provided rather than as an empty string or list.
 */
public data class SearchLiveFreeformTagsInCategoryQuery(
  public val name: Optional<String> = Optional.Absent,
  public val freeformTags: Optional<List<String>> = Optional.Absent,
) : Query<SearchLiveFreeformTagsInCategoryQuery.Data> {
  override fun id(): String = "98e7f5385fee370d928a037d291a7cecd8d9e6c3594829f0cbe118a05438f0eb"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SearchLiveFreeformTagsInCategoryQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    SearchLiveFreeformTagsInCategoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchLiveFreeformTagsInCategoryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = SearchLiveFreeformTagsInCategoryQuerySelections.__root
  ).build()

  public data class Data(
    public val game: Game?,
  ) : Query.Data

  public data class Game(
    public val streams: Streams?,
  )

  /**
   * onStreamConnection holds the fields read through the `... on StreamConnection` fragment, and
   * __typename names the concrete type returned; edges has at most one item because the document
   * asks for first: 1.
   */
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
    public val OPERATION_DOCUMENT: String
      get() =
        "query SearchLiveFreeformTagsInCategoryQuery(${'$'}name: String, ${'$'}freeformTags: [String!]) { game(name: ${'$'}name) { streams(first: 1, options: { freeformTags: ${'$'}freeformTags includeRestricted: [SUB_ONLY_LIVE] } ) { __typename ... on StreamConnection { edges { node { id } } } } } }"
  }
}
