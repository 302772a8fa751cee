package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ProfileHomeQuery_ResponseAdapter
import tv.twitch.gql.adapter.ProfileHomeQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.ProfileHomeQuerySelections
import tv.twitch.gql.type.RecommendationsContext
import tv.twitch.gql.type.StreamerShelfType
import tv.twitch.gql.type.VideoShelfType

/**
 * Query whose variables fill the $-parameters of OPERATION_DOCUMENT. user is Optional<String?>:
 * Absent leaves $user out of the variables, while Present(null) sends an explicit null ID.
 * includeClipIsFeatured is Optional because the document defaults it to false, so Absent means the
 * server never returns Clip.isFeatured. includesFreeformTags has no default and always gates
 * freeformTags in StreamModelWithFreeformTagsFragment.
 */
data class ProfileHomeQuery(
  val user: Optional<String?>,
  val recommendationsContext: RecommendationsContext,
  val includesFreeformTags: Boolean,
  val includeClipIsFeatured: Optional<Boolean>
) : Query<ProfileHomeQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Writes the variables with the generated adapter. That adapter decides how each Optional is
    // written, omitting or sending it.
    ProfileHomeQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated adapter so that a JSON object is read into Data.
   */
  override fun adapter(): Adapter<Data> = ProfileHomeQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree under "data", typed as the schema's Query root, from the
   * generated ProfileHomeQuerySelections.__root.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type).selections(
      ProfileHomeQuerySelections.__root
  ).build()

  /**
   * user is null when the server resolves no user for $user.
   */
  data class Data(
    val user: User?
  ) : Query.Data

  data class CategoryShelf(
    val edges: List<Edge>
  )

  /**
   * @param trailer - Returns the channel's trailer video.
   * @param home - Returns the channel's home page information.
   */
  data class Channel(
    val trailer: Trailer?,
    val home: Home?
  )

  /**
   * The collection of clips.
   */
  data class Clips(
    val edges: List<Edge5>?
  )

  /**
   * An edge in a connection.
   */
  data class Edge(
    val node: Node?
  )

  /**
   * An edge in a connection.
   */
  data class Edge1(
    val node: Node1?
  )

  /**
   * An edge in a connection.
   */
  data class Edge2(
    val node: Node2
  )

  /**
   * An edge in a connection.
   */
  data class Edge3(
    val node: Node3?
  )

  /**
   * An edge in a connection.
   */
  data class Edge4(
    val node: Node4?
  )

  /**
   * An edge in a connection.
   */
  data class Edge5(
    val node: Node5?
  )

  /**
   * An edge in a connection.
   */
  data class Edge6(
    val node: Node6?
  )

  /**
   * The collection of users this channel is currently endorsing.
   */
  data class EndorsedChannels(
    val edges: List<Edge2>?
  )

  data class Follower(
    val followedAt: String?
  )

  data class Home(
    val shelves: Shelves?
  )

  /**
   * Comes from the inline fragments on Clip and Video. At most one of onClip and onVideo is set,
   * matching __typename. Both stay null for any other type.
   */
  data class Item(
    val __typename: String,
    val onClip: OnClip?,
    val onVideo: OnVideo?
  )

  data class Node(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  )

  data class Node1(
    val __typename: String,
    val stream: Stream?,
    val userModelFragment: UserModelFragment
  )

  /**
   * Edge2.node is non-null, unlike the other edges, but owner and its stream may still be null.
   */
  data class Node2(
    val owner: Owner?
  )

  /**
   * Same shape as Node4 but a separate class, because it is selected under recentHighlight rather
   * than pastBroadcasts.
   */
  data class Node3(
    val __typename: String,
    val vodModelFragment: VodModelFragment
  )

  data class Node4(
    val __typename: String,
    val vodModelFragment: VodModelFragment
  )

  data class Node5(
    val __typename: String,
    val clipModelFragment: ClipModelFragment
  )

  /**
   * @param title - Returns the shelf video's title.
   * @param type - Returns the type of the video shelf.
   * @param items - Returns the item of a video shelf as a clip or video.
   */
  data class Node6(
    val title: String,
    val type: VideoShelfType,
    val items: List<Item>?
  )

  data class OnClip(
    val __typename: String,
    val clipModelFragment: ClipModelFragment
  )

  data class OnVideo(
    val __typename: String,
    val vodModelFragment: VodModelFragment
  )

  data class Owner(
    val stream: Stream1?
  )

  /**
   * Broadcasts aired by the channel.
   */
  data class PastBroadcasts(
    val edges: List<Edge4>?
  )

  /**
   * Indicates which team this user has selected to be their primary team.
   *
   * @param displayName - Returns the team friendly name.
   */
  data class PrimaryTeam(
    val displayName: String
  )

  data class RecentHighlight(
    val edges: List<Edge3>?
  )

  /**
   * @param follower - Returns the Follower object if the logged-in user follows the current user.
   * @param subscriptionBenefit - Returns a user's specific subscription benefit.
   */
  data class Self(
    val follower: Follower?,
    val subscriptionBenefit: SubscriptionBenefit?
  )

  data class Self1(
    /**
     * Contains information about the viewing History for this video.
     */
    val viewingHistory: ViewingHistory?
  )

  data class Shelves(
    val categoryShelf: CategoryShelf?,
    val streamerShelf: StreamerShelf?
  )

  /**
   * Only viewersCount is selected here, for streamer-shelf users. It carries none of the stream
   * fragment that Stream1 and Stream2 hold.
   */
  data class Stream(
    val viewersCount: Int?
  )

  /**
   * Same shape as Stream2. This one sits under endorsedChannels.node.owner, while Stream2 is the
   * user's own live stream.
   */
  data class Stream1(
    val __typename: String,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment
  )

  data class Stream2(
    val __typename: String,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment
  )

  /**
   * @param type - Returns the type of the streamer shelf.
   */
  data class StreamerShelf(
    val type: StreamerShelfType,
    val edges: List<Edge1>
  )

  /**
   * @param id - Returns a benefit's ID.
   */
  data class SubscriptionBenefit(
    val id: String
  )

  /**
   * @param video - Returns the video used for a broadcaster's trailer.
   */
  data class Trailer(
    val video: Video?
  )

  /**
   * @param displayName - Returns a user's display name.
   * @param login - Returns a user's login name.
   * @param self - Returns personal information for the user making the request.
   * @param channel - Returns the channel of the user if they are a broadcaster.
   * @param endorsedChannels - Returns the channels that a broadcaster endorses.
   * @param recentHighlight - Returns the user's most recent Highlight (i.e. HIGHLIGHT type video).
   * @param pastBroadcasts - Returns the user's past broadcasts.
   * @param clips - Returns the user's most-viewed clip of all time.
   * @param videoShelves - Paged list of channel home video shelves.
   * @param primaryTeam - Indicates which team this user has selected to be their primary team.
   * @param stream - Returns the user's live stream, if they're currently streaming.
   * @param primaryColorHex - Returns the user's primary color as a hex code.
   */
  data class User(
    val displayName: String,
    val login: String,
    val self: Self?,
    val channel: Channel?,
    val endorsedChannels: EndorsedChannels?,
    val recentHighlight: RecentHighlight?,
    val pastBroadcasts: PastBroadcasts?,
    val clips: Clips?,
    val videoShelves: VideoShelves?,
    val primaryTeam: PrimaryTeam?,
    val stream: Stream2?,
    val primaryColorHex: String?
  )

  /**
   * The trailer video selects self.viewingHistory.updatedAt beside VodModelFragment. That
   * fragment's own self selection asks for viewingHistory.position.
   */
  data class Video(
    val __typename: String,
    val self: Self1?,
    val vodModelFragment: VodModelFragment
  )

  /**
   * Holds at most one shelf because of first: 1. items may be null or list clips and videos mixed.
   */
  data class VideoShelves(
    val edges: List<Edge6>?
  )

  /**
   * Represents the viewing history for a video.
   */
  data class ViewingHistory(
    val updatedAt: String?
  )

  companion object {
    // Returned by id(). It identifies this operation apart from the document text, so edit it
    // together with OPERATION_DOCUMENT.
    const val OPERATION_ID: String =
        "80c8dd5137ae4ab5dd9dfaf8639b13fe98dc87405476ac97d65148e9d2e3aa07"

    // The aliases fix the page sizes. recentHighlight asks for first: 1 HIGHLIGHT video and
    // pastBroadcasts for first: 3 ARCHIVE videos. clips asks for the first 1 by VIEWS_DESC over
    // ALL_TIME, and videoShelves for first: 1. Each edge list therefore holds at most 1, 3, 1 and
    // 1 entries when the server honours first. $recommendationsContext feeds both streamerShelf
    // and endorsedChannels.
    val OPERATION_DOCUMENT: String =
        "query ProfileHomeQuery(\$user: ID, \$recommendationsContext: RecommendationsContext!, \$includesFreeformTags: Boolean!, \$includeClipIsFeatured: Boolean = false ) { user(id: \$user) { displayName login self { follower { followedAt } subscriptionBenefit { id } } channel { trailer { video { __typename ...VodModelFragment self { viewingHistory { updatedAt } } } } home { shelves { categoryShelf { edges { node { __typename ...GameModelFragment } } } streamerShelf(recommendationsContext: \$recommendationsContext) { type edges { node { __typename ...UserModelFragment stream { viewersCount } } } } } } } endorsedChannels(recommendationsContext: \$recommendationsContext) { edges { node { owner { stream { __typename ...StreamModelWithFreeformTagsFragment } } } } } recentHighlight: videos(first: 1, type: HIGHLIGHT) { edges { node { __typename ...VodModelFragment } } } pastBroadcasts: videos(first: 3, type: ARCHIVE) { edges { node { __typename ...VodModelFragment } } } clips(first: 1, criteria: { sort: VIEWS_DESC period: ALL_TIME } ) { edges { node { __typename ...ClipModelFragment } } } videoShelves(first: 1) { edges { node { title type items { __typename ... on Clip { __typename ...ClipModelFragment } ... on Video { __typename ...VodModelFragment } } } } } primaryTeam { displayName } stream { __typename ...StreamModelWithFreeformTagsFragment } primaryColorHex } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment UserModelFragment on User { id login displayName primaryColorHex chatColor description profileImageURL(width: 300) bannerImageURL roles { isStaff } createdAt hasTurbo }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: \$includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"

    const val OPERATION_NAME: String = "ProfileHomeQuery"
  }
}
