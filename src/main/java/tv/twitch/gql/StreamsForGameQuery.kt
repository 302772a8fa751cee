/*
 * Describes one GraphQL query that fetches a game by name and a page of its live streams, with
 * filters for language, tags, sort order and recommendation context. Apollo calls
 * serializeVariables to write the constructor values as the operation's variables, and sends
 * either the document text or the fixed id. It then uses adapter() to parse the reply into the
 * nested Data, Game, Streams and OnStreamConnection classes. The stream fields themselves arrive
 * inside StreamConnectionFragment. rootField supplies the selection tree that Apollo's normalized
 * cache uses to read and write the same shape.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.StreamsForGameQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamsForGameQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamConnectionFragment
import tv.twitch.gql.selections.StreamsForGameQuerySelections
import tv.twitch.gql.type.Language
import tv.twitch.gql.type.RecommendationsContext
import tv.twitch.gql.type.StreamSort

data class StreamsForGameQuery(
  val name: Optional<String?>,
  val first: Optional<Int?>,
  val cursor: Optional<String?>,
  val languages: Optional<List<Language>?>,
  val tags: Optional<List<String>?>,
  val freeformTags: Optional<List<String>?>,
  val includesFreeformTags: Boolean,
  val sort: Optional<StreamSort?>,
  val requestID: Optional<String?>,
  val recommendationsContext: Optional<RecommendationsContext?>,
  val includeGuestStarSessionDetails: Boolean,
) : Query<StreamsForGameQuery.Data> {
  /**
   * Returns a fixed identifier for this operation, which Apollo can send in place of the full
   * document when persisted queries are used.
   */
  override fun id(): String = "3c7e1af8869834a8bc469660ebfe97c376c1d8f1087364db62735dc5c2e44de5"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StreamsForGameQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Delegates to the generated variables adapter, so adding a constructor parameter also needs a
    // matching entry there and in the document's variable list.
    StreamsForGameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads Data from a JSON object.
   */
  override fun adapter(): Adapter<Data> = StreamsForGameQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the selection tree at the "data" field typed as the schema's Query type, mirroring the
   * document's shape for the cache.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type,
    )
    .selections(StreamsForGameQuerySelections.__root)
    .build()

  data class Data(
    val game: Game?,
  ) : Query.Data

  data class Game(
    val streams: Streams?,
  )

  /**
   * Carries the result of the "... on StreamConnection" spread; the paging data (edges, cursors
   * and hasNextPage) sits in streamConnectionFragment.
   */
  data class OnStreamConnection(
    val __typename: String,
    val streamConnectionFragment: StreamConnectionFragment,
  )

  /**
   * __typename is selected both here and inside the spread, so each level records the concrete
   * type the server returned.
   */
  data class Streams(
    val __typename: String,
    val onStreamConnection: OnStreamConnection,
  )

  companion object {
    /**
     * The getter rebuilds the string on each read; ${'$'} writes a literal dollar sign for
     * variable names. The cursor variable is passed as "after", and includeRestricted is fixed to
     * SUB_ONLY_LIVE rather than taken from a variable. Every fragment used by
     * StreamConnectionFragment is appended after the query body, so the document can be sent
     * as-is.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StreamsForGameQuery(${'$'}name: String, ${'$'}first: Int, ${'$'}cursor: Cursor, ${'$'}languages: [Language!], ${'$'}tags: [String!], ${'$'}freeformTags: [String!], ${'$'}includesFreeformTags: Boolean!, ${'$'}sort: StreamSort, ${'$'}requestID: ID, ${'$'}recommendationsContext: RecommendationsContext, ${'$'}includeGuestStarSessionDetails: Boolean!) { game(name: ${'$'}name) { streams(first: ${'$'}first, after: ${'$'}cursor, options: { broadcasterLanguages: ${'$'}languages tags: ${'$'}tags freeformTags: ${'$'}freeformTags includeRestricted: [SUB_ONLY_LIVE] sort: ${'$'}sort requestID: ${'$'}requestID recommendationsContext: ${'$'}recommendationsContext } ) { __typename ... on StreamConnection { __typename ...StreamConnectionFragment } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }  fragment StreamConnectionFragment on StreamConnection { edges { cursor trackingID node { __typename ... on Stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster @include(if: ${'$'}includeGuestStarSessionDetails) { __typename ...GuestStarSessionDetailsFragment } } } } pageInfo { hasNextPage } }"
  }
}
