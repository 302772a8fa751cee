/*
 * Describes the GraphQL "FeedItems" query for Apollo Kotlin: one call returns a page of feed
 * entries, where each entry is a clip, a stream or an ad. It also returns session, paging and
 * watch-timing data. The class holds the query variables and hands Apollo the query text, its name
 * and id. It also supplies the variable serializer, the response adapter and the selection tree.
 * The nested data classes mirror the response shape field for field: nullable Kotlin types match
 * nullable schema fields, and each named fragment becomes a property of its generated fragment
 * type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FeedItemsQuery_ResponseAdapter
import tv.twitch.gql.adapter.FeedItemsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.UserFollowingInfoFragment
import tv.twitch.gql.selections.FeedItemsQuerySelections
import tv.twitch.gql.type.FeedAdType
import tv.twitch.gql.type.FeedItemsInput

class FeedItemsQuery(
  val input: FeedItemsInput,
  val includesFreeformTags: Boolean,
  val includeClipIsFeatured: Optional<Boolean?>,
) : Query<FeedItemsQuery.Data> {
  /**
   * id, document and name return the companion constants, so every instance reports the same
   * operation whatever its variables.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the three constructor properties as the JSON variables object; the adapter reads them
   * straight off this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FeedItemsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads a JSON object into a Data value.
   */
  override fun adapter(): Adapter<Data> = FeedItemsQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" of the schema Query type from the generated selections,
   * giving Apollo the field tree for record-based work such as cache normalization.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(FeedItemsQuerySelections.__root).build()

  /**
   * feedItems is nullable, so a response with a null or failed feedItems field still parses into
   * Data.
   */
  data class Data(
    val feedItems: FeedItems?,
  ) : Query.Data

  /**
   * edges may be null while pageInfo, session and watchBehavior are always present; a null edges
   * list and an empty one reach callers differently.
   */
  data class FeedItems(
    val session: Session,
    val id: String,
    val recommendedLimit: Int?,
    val fallbackCursor: String,
    val isEndOfContent: Boolean,
    val shouldNotDedupe: Boolean,
    val pageInfo: PageInfo,
    val edges: List<Edge>?,
    val watchBehavior: WatchBehavior,
  )

  data class Session(
    val id: String,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
  )

  /**
   * Each edge carries its own cursor, separate from the page-level fallbackCursor; __typename is
   * selected after node in the document.
   */
  data class Edge(
    val id: String,
    val cursor: String,
    val node: Node,
    val __typename: String,
  )

  /**
   * onFeedClip, onFeedStream and onFeedAd follow the three "... on" branches of the document for
   * FeedClip, FeedStream and FeedAd. A branch's fields come back only when the node has that type,
   * so callers branch on which property is non-null or on __typename.
   */
  data class Node(
    val __typename: String,
    val onFeedClip: OnFeedClip?,
    val onFeedStream: OnFeedStream?,
    val onFeedAd: OnFeedAd?,
  )

  data class OnFeedClip(
    val content: Content,
  )

  /**
   * Clip payload: the flattened ClipModelFragment plus game id, labels and broadcaster.
   * ClipModelFragment also holds isFeatured only when includeClipIsFeatured is true.
   */
  data class Content(
    val __typename: String,
    val game: Game?,
    val contentClassificationLabels: List<ContentClassificationLabel?>?,
    val broadcaster: Broadcaster?,
    val clipModelFragment: ClipModelFragment,
  )

  data class Game(
    val id: String,
  )

  /**
   * Label list entries are nullable and the list itself is nullable, so both levels need null
   * checks.
   */
  data class ContentClassificationLabel(
    val __typename: String,
    val contentClassificationLabelFragment: ContentClassificationLabelFragment,
  )

  /**
   * The clip broadcaster adds ChannelModelWithoutStreamModelFragment on top of the following info;
   * the stream broadcaster in Broadcaster1 lacks it.
   */
  data class Broadcaster(
    val __typename: String,
    val primaryColorHex: String?,
    val channel: Channel?,
    val userFollowingInfoFragment: UserFollowingInfoFragment,
    val channelModelWithoutStreamModelFragment: ChannelModelWithoutStreamModelFragment,
  )

  data class Channel(
    val __typename: String,
    val channelProfileMetadataFragment: ChannelProfileMetadataFragment,
  )

  /**
   * Stream payload, named Content1 so it does not clash with the clip-side Content class.
   */
  data class OnFeedStream(
    val content: Content1,
  )

  /**
   * StreamModelWithFreeformTagsFragment includes freeformTags only when includesFreeformTags is
   * true; height and width are the stream dimensions and may be null.
   */
  data class Content1(
    val __typename: String,
    val broadcaster: Broadcaster1?,
    val contentPolicyProperties: ContentPolicyProperties?,
    val contentClassificationLabels: List<ContentClassificationLabel1?>?,
    val height: Int?,
    val width: Int?,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  )

  data class Broadcaster1(
    val __typename: String,
    val primaryColorHex: String?,
    val channel: Channel1?,
    val userFollowingInfoFragment: UserFollowingInfoFragment,
  )

  /**
   * Same shape as Channel but a separate type, because it sits under the stream branch rather than
   * the clip branch.
   */
  data class Channel1(
    val __typename: String,
    val channelProfileMetadataFragment: ChannelProfileMetadataFragment,
  )

  data class ContentPolicyProperties(
    val hasBrandedContent: Boolean?,
  )

  data class ContentClassificationLabel1(
    val __typename: String,
    val contentClassificationLabelFragment: ContentClassificationLabelFragment,
  )

  /**
   * Ad entries carry only identifiers and the ad type, with no content object.
   */
  data class OnFeedAd(
    val id: String,
    val adSessionID: String,
    val type: FeedAdType,
  )

  /**
   * maxStreamWatchSeconds appears twice in the document's selection; GraphQL merges identical
   * fields, so there is a single value here.
   */
  data class WatchBehavior(
    val maxStreamWatchSeconds: Int?,
    val watchFireBehavior: WatchFireBehavior,
  )

  /**
   * onBreakpoints is filled only when watchFireBehavior has the type Breakpoints; other types
   * leave only __typename.
   */
  data class WatchFireBehavior(
    val __typename: String,
    val onBreakpoints: OnBreakpoints?,
  )

  data class OnBreakpoints(
    val watchInteractionIntervals: List<WatchInteractionInterval>,
  )

  /**
   * Each interval pairs intervalSeconds with durationSeconds as plain integers from the response.
   */
  data class WatchInteractionInterval(
    val intervalSeconds: Int,
    val durationSeconds: Int,
  )

  companion object {
    const val OPERATION_ID: String = "6b7443dfc1e4c34a4d6fcdc828d36e33a63ec2512ed23c67798a47a13c4ba531"
    const val OPERATION_NAME: String = "FeedItems"
    // ${'$'} inserts a literal dollar sign so Kotlin does not treat $input and the other variables
    // as string templates. The text holds the query followed by every fragment it reaches,
    // including nested ones such as SocialMediasFragment, so the server can resolve every spread.
    val OPERATION_DOCUMENT: String =
      "query FeedItems(${'$'}input: FeedItemsInput!, ${'$'}includesFreeformTags: Boolean!, ${'$'}includeClipIsFeatured: Boolean = false ) { feedItems(input: ${'$'}input) { session { id } id recommendedLimit fallbackCursor isEndOfContent shouldNotDedupe pageInfo { hasNextPage } edges { id cursor node { __typename ... on FeedClip { content { __typename game { id } ...ClipModelFragment contentClassificationLabels { __typename ...ContentClassificationLabelFragment } broadcaster { __typename primaryColorHex ...UserFollowingInfoFragment ...ChannelModelWithoutStreamModelFragment channel { __typename ...ChannelProfileMetadataFragment } } } } ... on FeedStream { content { __typename ...StreamModelWithFreeformTagsFragment broadcaster { __typename primaryColorHex ...UserFollowingInfoFragment channel { __typename ...ChannelProfileMetadataFragment } } contentPolicyProperties { hasBrandedContent } contentClassificationLabels { __typename ...ContentClassificationLabelFragment } height width } } ... on FeedAd { id adSessionID type } } __typename } watchBehavior { maxStreamWatchSeconds watchFireBehavior { __typename ... on Breakpoints { watchInteractionIntervals { intervalSeconds durationSeconds } } } maxStreamWatchSeconds } } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: ${'$'}includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment ContentClassificationLabelFragment on ContentClassificationLabel { id localizedName description isEnabled offsetSeconds isLocked lockedUntil isSelectable }  fragment UserFollowingInfoFragment on User { self { follower { followedAt notificationSettings { isEnabled storiesSettingState } } canFollow } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }  fragment ChannelProfileMetadataFragment on Channel { __typename ...SocialMediasFragment home { preferences { heroPreset } } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: ${'$'}includesFreeformTags) { __typename ...FreeformTagFragment } }"
  }
}
