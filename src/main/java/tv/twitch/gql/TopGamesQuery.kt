/*
 * Defines a GraphQL query that fetches one page of games, optionally shaped by a page size, a
 * cursor, tag filters and game options. The constructor fields are the query's variables, and the
 * overrides give the Apollo runtime the fixed document, the operation name, the variable
 * serializer and the response adapter. The nested data classes follow the response shape: games,
 * then edges, then node, then the Game inline fragment, then GameModelFragment. Alongside them,
 * pageInfo.hasNextPage tells the caller whether another page exists.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.TopGamesQuery_ResponseAdapter
import tv.twitch.gql.adapter.TopGamesQuery_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.TopGamesQuerySelections
import tv.twitch.gql.type.GameOptions

/**
 * Each variable defaults to Optional.Absent, meaning the caller supplied no value; this is
 * distinct from Present(null), which is an explicit null.
 */
data class TopGamesQuery(
  public val first: Optional<Int?> = Optional.Absent,
  public val cursor: Optional<String?> = Optional.Absent,
  public val tags: Optional<List<String>?> = Optional.Absent,
  public val options: Optional<GameOptions?> = Optional.Absent,
) : Query<TopGamesQuery.Data> {
  /**
   * Returns a constant identifier string tied to OPERATION_DOCUMENT; it stays the same whatever
   * variables are set.
   */
  public override fun id(): String =
      "ef8fb110d829ce0ea6baa9feb5d152cea676c403b066497f56f56a604255b65e"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "TopGamesQuery"

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    TopGamesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = TopGamesQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the compiled selection tree at the schema's Query type under the name "data", so cache
   * and normalization logic can walk TopGamesQuerySelections.__root.
   */
  public override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(
      selections = TopGamesQuerySelections.__root
    ).build()
  }

  public data class Data(
    public val games: Games?,
  ) : Query.Data

  public data class Games(
    public val edges: List<Edge>?,
    public val pageInfo: PageInfo,
  )

  /**
   * The cursor of the last edge received is the value to pass as the cursor variable for the next
   * page, because the document binds $cursor to the "after" argument.
   */
  public data class Edge(
    public val cursor: String?,
    public val trackingID: String?,
    public val node: Node?,
  )

  public data class Node(
    public val __typename: String,
    public val onGame: OnGame,
  )

  public data class OnGame(
    public val __typename: String,
    public val gameModelFragment: GameModelFragment,
  )

  public data class PageInfo(
    public val hasNextPage: Boolean,
  )

  public companion object {
    /**
     * TagModelFragment is included because GameModelFragment spreads it for gameTags. Box art
     * (285x380), cover (1600x240) and the limit of 5 CONTENT tags are fixed here, not passed as
     * variables.
     */
    public val OPERATION_DOCUMENT: String =
        "query TopGamesQuery(${'$'}first: Int, ${'$'}cursor: Cursor, ${'$'}tags: [String!], ${'$'}options: GameOptions) { games(first: ${'$'}first, after: ${'$'}cursor, tags: ${'$'}tags, options: ${'$'}options) { edges { cursor trackingID node { __typename ... on Game { __typename ...GameModelFragment } } } pageInfo { hasNextPage } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"

  }
}
