package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowedContentFirstPageQuery_ResponseAdapter
import tv.twitch.gql.adapter.FollowedContentFirstPageQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.selections.FollowedContentFirstPageQuerySelections

/**
 * streamsCursor left Absent sends no cursor, so the first page is requested. includeClipIsFeatured
 * left Absent falls back to the document default of false.
 */
class FollowedContentFirstPageQuery(
  val streamsLimit: Int,
  val streamsCursor: Optional<String>,
  val includesFreeformTags: Boolean,
  val includeGuestStarSessionDetails: Boolean,
  val shouldGetFeaturedClips: Boolean,
  val includeClipIsFeatured: Optional<Boolean?>,
  val requestId: String,
) : Query<FollowedContentFirstPageQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Optional variables that are Absent are left out of the JSON, so the server applies its own
   * defaults.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FollowedContentFirstPageQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowedContentFirstPageQuery_ResponseAdapter.Data.obj()

  /**
   * This selection tree mirrors the document and must change along with it.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(selections = FollowedContentFirstPageQuerySelections.__root).build()
  }

  data class Data(
    val currentUser: CurrentUser?,
    val shelves: Shelves?,
  ) : Query.Data

  data class CurrentUser(
    val followedLiveUsers: FollowedLiveUsers?,
  )

  /**
   * hasNextPage together with the last edge's cursor is what a caller needs to request the next
   * page.
   */
  data class FollowedLiveUsers(
    val pageInfo: PageInfo,
    val edges: List<Edge>,
  )

  data class Edge(
    val cursor: String,
    val node: Node?,
  )

  data class Node(
    val __typename: String,
    val onUser: OnUser,
  )

  data class OnUser(
    val stream: Stream?,
  )

  /**
   * Whether freeform tags are inside the fragment depends on includesFreeformTags.
   */
  data class Stream(
    val __typename: String,
    val broadcaster: Broadcaster?,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  )

  /**
   * The fragment is null when includeGuestStarSessionDetails is false.
   */
  data class Broadcaster(
    val __typename: String,
    val guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment?,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
  )

  data class Shelves(
    val edges: List<Edge1>?,
  )

  data class Edge1(
    val cursor: String,
    val node: Node1,
  )

  data class Node1(
    val content: Content,
  )

  data class Content(
    val edges: List<Edge2>?,
  )

  data class Edge2(
    val node: Node2?,
  )

  /**
   * onClip is null for any content node that is not a Clip, because it is filled only by the "...
   * on Clip" selection.
   */
  data class Node2(
    val __typename: String,
    val onClip: OnClip?,
  )

  data class OnClip(
    val __typename: String,
    val clipModelFragment: ClipModelFragment,
  )

  companion object {
    /**
     * id() returns this value in place of the query text, so it must stay in step with
     * OPERATION_DOCUMENT. Any edit to the document needs a matching new id.
     */
    const val OPERATION_ID: String =
        "529ea371ae18de21dd9e37510568013d7eed948d27c567ed25974f071de612e7"

    val OPERATION_DOCUMENT: String =
        """query FollowedContentFirstPageQuery(${'$'}streamsLimit: Int!, ${'$'}streamsCursor: Cursor, ${'$'}includesFreeformTags: Boolean!, ${'$'}includeGuestStarSessionDetails: Boolean!, ${'$'}shouldGetFeaturedClips: Boolean!, ${'$'}includeClipIsFeatured: Boolean = false , ${'$'}requestId: String!) { currentUser { followedLiveUsers(first: ${'$'}streamsLimit, after: ${'$'}streamsCursor, includeRestricted: [SUB_ONLY_LIVE]) { pageInfo { hasNextPage } edges { cursor node { __typename ... on User { stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster { __typename ...GuestStarSessionDetailsFragment @include(if: ${'$'}includeGuestStarSessionDetails) } } } } } } } shelves(requestID: ${'$'}requestId, platform: "android", shelfGroupID: FOLLOWED_FEATURED_CLIPS) @include(if: ${'$'}shouldGetFeaturedClips) { edges { cursor node { content { edges { node { __typename ... on Clip { __typename ...ClipModelFragment } } } } } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: "clips" platform: "android" } ) { value signature } videoOffsetSeconds isFeatured @include(if: ${'$'}includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"""

    const val OPERATION_NAME: String = "FollowedContentFirstPageQuery"
  }
}
