/*
 * Defines a GraphQL query for cold-start search suggestions. It asks for the first two games for a
 * locale, plus two games looked up by fixed name. Each game is expanded through a shared fragment
 * whose stream list is filtered by a language tag. The Apollo runtime writes the two variables
 * through the variables adapter, sends the operation, and parses the reply with the response
 * adapter into the nested Data classes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ColdStartSearchSuggestionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ColdStartSearchSuggestionsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment
import tv.twitch.gql.selections.ColdStartSearchSuggestionsQuerySelections

/**
 * Both variables are non-null strings, matching their String! declarations; locale feeds the games
 * list, while languageTagID is used only inside the fragment, where it becomes the single tag in
 * the streams filter.
 */
data class ColdStartSearchSuggestionsQuery(
  val locale: String,
  val languageTagID: String,
) : Query<ColdStartSearchSuggestionsQuery.Data> {
  /**
   * Fixed identifier for the operation text, returned unchanged for every instance whatever its
   * variable values.
   */
  override fun id(): String = "153810a973539e57e52189fff84c27934f6c11a9466739c34c2359f8f6f1f231"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ColdStartSearchSuggestionsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = ColdStartSearchSuggestionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the generated adapter as an object adapter, so the response's data JSON object is
   * read into Data.
   */
  override fun adapter(): Adapter<Data> = ColdStartSearchSuggestionsQuery_ResponseAdapter.Data.obj()

  /**
   * The root field's selections come from the generated selections object and mirror the fields
   * requested in the operation text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
      ).selections(ColdStartSearchSuggestionsQuerySelections.__root
      ).build()

  /**
   * Each top-level field is nullable, so a game(name:) lookup or games list that comes back null
   * leaves only that field null.
   */
  data class Data(
    val games: Games?,
    val freeFireStreams: FreeFireStreams?,
    val pubgMobileStreams: PubgMobileStreams?,
  ) : Query.Data

  data class Games(
    val edges: List<Edge>?,
  )

  data class Edge(
    val node: Node?,
  )

  /**
   * Node and the two aliased stream holders share one shape: the __typename plus the fragment,
   * both parsed from the same JSON object.
   */
  data class Node(
    val __typename: String,
    val coldStartSearchSuggestionStreamsFragment: ColdStartSearchSuggestionStreamsFragment,
  )

  data class FreeFireStreams(
    val __typename: String,
    val coldStartSearchSuggestionStreamsFragment: ColdStartSearchSuggestionStreamsFragment,
  )

  data class PubgMobileStreams(
    val __typename: String,
    val coldStartSearchSuggestionStreamsFragment: ColdStartSearchSuggestionStreamsFragment,
  )

  companion object {
    /**
     * ${'$'} emits a literal dollar sign so Kotlin does not read $locale as a string template; the
     * text carries every fragment the query spreads, nested ones included, because GraphQL
     * requires each spread fragment to be defined.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ColdStartSearchSuggestionsQuery(${'$'}locale: String!, ${'$'}languageTagID: String!) { games(locale: ${'$'}locale, first: 2) { edges { node { __typename ...ColdStartSearchSuggestionStreamsFragment } } } freeFireStreams: game(name: \"Free Fire: Battlegrounds\") { __typename ...ColdStartSearchSuggestionStreamsFragment } pubgMobileStreams: game(name: \"PUBG MOBILE\") { __typename ...ColdStartSearchSuggestionStreamsFragment } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ColdStartSearchSuggestionStreamsFragment on Game { __typename streams(first: 1, tags: [${'$'}languageTagID]) { edges { node { broadcaster { __typename ...ChannelModelWithoutStreamModelFragment } } } } ...GameModelFragment }"
  }
}
