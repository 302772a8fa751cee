/*
 * Wraps a GraphQL query for recommended streams as an Apollo operation. The constructor holds the
 * query variables, and serializeVariables passes them to the variables adapter. adapter() reads
 * the response JSON into the nested chain Data → RecommendedStreams → Edge → Node → Broadcaster.
 * OPERATION_DOCUMENT carries the query together with every fragment it spreads, and rootField
 * links the response to the generated selection tree. The two Boolean variables feed @include
 * directives, so their fields are requested only when they are true.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RecommendedStreamsForUserQuery_ResponseAdapter
import tv.twitch.gql.adapter.RecommendedStreamsForUserQuery_VariablesAdapter
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.selections.RecommendedStreamsForUserQuerySelections
import tv.twitch.gql.type.RecommendationsContext
import tv.twitch.gql.type.StreamRecommendationsFilters

/**
 * first and filters are Optional, which keeps "not sent" apart from an explicit null. The other
 * variables are non-null, matching the `!` types in the document. recID is passed as the
 * recRequestID argument.
 */
class RecommendedStreamsForUserQuery(
  val first: Optional<Int?>,
  val recID: String,
  val location: String,
  val context: RecommendationsContext,
  val filters: Optional<StreamRecommendationsFilters?>,
  val includesFreeformTags: Boolean,
  val includeGuestStarSessionDetails: Boolean,
) : Query<RecommendedStreamsForUserQuery.Data> {
  /**
   * Fixed operation identifier that Apollo can send in place of the full document text. It belongs
   * to OPERATION_DOCUMENT, so changing the query text needs a matching new value.
   */
  override fun id(): String = "14ed4c4828663282c38db64b0bc11fdbeda5ed02572db9d32693da0b29d98461"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "RecommendedStreamsForUser"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = RecommendedStreamsForUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters,
      this)

  /**
   * obj() wraps the generated response adapter so that it reads and writes the Data object from a
   * JSON object.
   */
  override fun adapter(): Adapter<Data> = RecommendedStreamsForUserQuery_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" with the schema's Query type. Its selections must mirror
   * OPERATION_DOCUMENT, or the normalized fields will not line up with the response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  )
    .selections(RecommendedStreamsForUserQuerySelections.__root)
    .build()

  data class Data(
    val recommendedStreams: RecommendedStreams?,
  ) : Query.Data

  data class RecommendedStreams(
    val edges: List<Edge?>?,
  )

  /**
   * Both the edges list and its entries are nullable, so callers have to skip null edges. Within
   * each edge, trackingID is always present while node may be null.
   */
  data class Edge(
    val node: Node?,
    val trackingID: String,
  )

  /**
   * The stream fragment is spread without a condition, so it is non-null here. Inside it,
   * freeformTags is fetched only when includesFreeformTags is true.
   */
  data class Node(
    val __typename: String,
    val broadcaster: Broadcaster?,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  )

  data class Broadcaster(
    val __typename: String,
    val guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment?,
  )

  companion object {
    /**
     * The getter rebuilds the string on every access. Each ${'$'} writes a literal dollar sign, so
     * Kotlin does not read $first and the other variables as string templates. The fragment
     * definitions are appended because the document has to define every fragment it spreads.
     */
    val OPERATION_DOCUMENT: String
      get() = "query RecommendedStreamsForUser(${'$'}first: Int, ${'$'}recID: ID!, ${'$'}location: String!, ${'$'}context: RecommendationsContext!, ${'$'}filters: StreamRecommendationsFilters, ${'$'}includesFreeformTags: Boolean!, ${'$'}includeGuestStarSessionDetails: Boolean!) { recommendedStreams(first: ${'$'}first, recRequestID: ${'$'}recID, location: ${'$'}location, context: ${'$'}context, filters: ${'$'}filters) { edges { node { __typename ...StreamModelWithFreeformTagsFragment broadcaster { __typename ...GuestStarSessionDetailsFragment @include(if: ${'$'}includeGuestStarSessionDetails) } } trackingID } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }"
  }
}
