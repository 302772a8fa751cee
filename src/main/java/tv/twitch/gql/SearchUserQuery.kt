/*
 * Declares a GraphQL query that searches users by a text string and returns, for each match,
 * channel data read through ChannelModelFragment. The Apollo runtime takes the operation text,
 * name and identifier from the accessor methods and writes the single variable through
 * serializeVariables. It then parses the response with adapter() into the nested Data,
 * SearchUsers, Edge and Node classes. rootField() gives the same response shape as a selection
 * tree rooted at the schema's Query type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.SearchUserQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchUserQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.selections.SearchUserQuerySelections

/**
 * The query string is sent as the non-null $query variable, which the document passes to
 * searchUsers as userQuery.
 */
public data class SearchUserQuery(
  public val query: String,
) : Query<SearchUserQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the generated variables adapter, which writes this instance's query field into
   * the JSON variables object.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Adapters.obj wraps the generated Data adapter so the parser reads the response's data object
   * into Data.
   */
  public override fun adapter(): Adapter<Data> = Adapters.obj(SearchUserQuery_ResponseAdapter.Data)

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(SearchUserQuerySelections.__root).build()

  /**
   * Both searchUsers and its edges list are nullable, so callers must handle a null result at
   * either level before reading nodes.
   */
  public data class Data(
    public val searchUsers: SearchUsers?,
  ) : Query.Data

  public data class SearchUsers(
    public val edges: List<Edge>?,
  )

  public data class Edge(
    public val node: Node,
  )

  /**
   * channelModelFragment holds the fields selected by ChannelModelFragment, which the document
   * declares on User and which also takes in ChannelModelWithoutStreamModelFragment.
   */
  public data class Node(
    public val __typename: String,
    public val channelModelFragment: ChannelModelFragment,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "9fc5e41800208db0e0152804624ab7e223bb4d3a7da98a7086c1fb5ff6364ad1"

    /**
     * Both fragment definitions are included after the operation because the query spreads one and
     * that one spreads the other; id is aliased to channelId, and the profile image is requested
     * at width 300.
     */
    public val OPERATION_DOCUMENT: String = "query SearchUserQuery(\$query: String!) { searchUsers(userQuery: \$query) { edges { node { __typename ...ChannelModelFragment } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }"

    public const val OPERATION_NAME: String = "SearchUserQuery"
  }
}
