/*
 * Describes a GraphQL query that fetches a page of live streams. The constructor holds the paging,
 * filter and feature-switch variables, and serializeVariables passes this instance to the
 * variables adapter. adapter() decodes the reply into Data, where the stream list sits under a
 * type-conditioned branch whose per-edge shape comes from StreamConnectionFragment and the
 * fragments it pulls in. Paging runs through first and cursor: each edge carries its own cursor,
 * and pageInfo.hasNextPage tells whether another page follows.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.PopularStreamsQuery_ResponseAdapter
import tv.twitch.gql.adapter.PopularStreamsQuery_VariablesAdapter
import tv.twitch.gql.fragment.StreamConnectionFragment
import tv.twitch.gql.selections.PopularStreamsQuerySelections
import tv.twitch.gql.type.Language
import tv.twitch.gql.type.RecommendationsContext
import tv.twitch.gql.type.StreamSort

/**
 * The Optional parameters follow Apollo's rule: Absent leaves the variable out of the request,
 * while Present(null) sends an explicit null. The two plain Booleans match variables declared
 * Boolean! in the document, so they are always sent. cursor is passed to streams as its after
 * argument.
 */
class PopularStreamsQuery(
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
) : Query<PopularStreamsQuery.Data> {
  /**
   * Fixed identifier for this operation, which Apollo can send in place of the full document text.
   */
  override fun id(): String = "f5fc00489ca15b5587dcdb4aba0112259acb6d8411cfe31898a66ed801b117b4"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PopularStreamsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    PopularStreamsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<PopularStreamsQuery.Data> =
      Adapters.obj(PopularStreamsQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type,
  ).selections(PopularStreamsQuerySelections.__root).build()

  data class Data(
    val streams: Streams?,
  ) : Query.Data

  /**
   * __typename is the value the server returns; onStreamConnection holds the part selected by the
   * "... on StreamConnection" branch, which wraps StreamConnectionFragment.
   */
  data class Streams(
    val __typename: String,
    val onStreamConnection: OnStreamConnection,
  )

  data class OnStreamConnection(
    val __typename: String,
    val streamConnectionFragment: StreamConnectionFragment,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "query PopularStreamsQuery(${'$'}first: Int, ${'$'}cursor: Cursor, ${'$'}languages: [Language!], ${'$'}tags: [String!], ${'$'}freeformTags: [String!], ${'$'}includesFreeformTags: Boolean!, ${'$'}sort: StreamSort, ${'$'}requestID: ID, ${'$'}recommendationsContext: RecommendationsContext, ${'$'}includeGuestStarSessionDetails: Boolean!) { streams(first: ${'$'}first, after: ${'$'}cursor, options: { platformType: all broadcasterLanguages: ${'$'}languages tags: ${'$'}tags freeformTags: ${'$'}freeformTags includeRestricted: [SUB_ONLY_LIVE] sort: ${'$'}sort requestID: ${'$'}requestID recommendationsContext: ${'$'}recommendationsContext } ) { __typename ... on StreamConnection { __typename ...StreamConnectionFragment } } }" +
        "  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }" +
        "  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }" +
        "  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }" +
        "  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }" +
        "  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }" +
        "  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }" +
        "  fragment FreeformTagFragment on FreeformTag { name }" +
        "  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }" +
        "  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }" +
        "  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }" +
        "  fragment StreamConnectionFragment on StreamConnection { edges { cursor trackingID node { __typename ... on Stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster @include(if: ${'$'}includeGuestStarSessionDetails) { __typename ...GuestStarSessionDetailsFragment } } } } pageInfo { hasNextPage } }"
  }
}
