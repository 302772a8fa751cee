/*
 * Describes one GraphQL query, StreamSummaryStreamStats, for the Apollo Kotlin client. It fetches
 * a channel's recent stream summaries with their stats, archive videos, top clip and go-live
 * notification. The query's variables are the constructor properties, and the nested data classes
 * mirror the shape of the response. The companion's document text, the id and the name identify
 * the operation, while the two adapters write the variables and read the JSON response into Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StreamSummaryStreamStatsQuery_ResponseAdapter.Data as StreamSummaryStreamStatsQueryResponseData
import tv.twitch.gql.adapter.StreamSummaryStreamStatsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.selections.StreamSummaryStreamStatsQuerySelections

// Classes are @JvmSuppressWildcards annotated for improved java interop
// ex. `fun Foo(List<String> bar)` instead of `fun Foo(List<? extends String> bar)`
@JvmSuppressWildcards
data class StreamSummaryStreamStatsQuery(
  val channelId: String,
  val lastStartedAt: Optional<String?> = Optional.Absent,
  val includeClipIsFeatured: Optional<Boolean?> = Optional.Absent
) : Query<StreamSummaryStreamStatsQuery.Data> {
  /**
   * Root of the parsed response; channel is null when the user lookup finds nothing.
   */
  @JvmSuppressWildcards
  data class Data(
    val channel: Channel?
  ) : Query.Data
  @JvmSuppressWildcards
  data class Channel(
    val id: String,
    val streamSummaries: List<StreamSummary>?
  )
  /**
   * One stream summary; the document asks for at most two, starting from lastStartedAt when it is
   * given.
   */
  @JvmSuppressWildcards
  data class StreamSummary(
    val startedAt: String,
    val endedAt: String,
    val averageViewers: Double,
    val chatters: Int,
    val clipsCreated: Int,
    val follows: Int,
    val liveViews: Int,
    val maxViewers: Int,
    val newSubscriptions: Int,
    val uniqueViewers: Int,
    val archiveVideos: List<ArchiveVideo>?,
    val goLiveNotification: GoLiveNotification?
  )
  /**
   * The two thumbnail fields are aliases of one previewThumbnailURL field, requested at 320x180
   * and 640x360.
   */
  @JvmSuppressWildcards
  data class ArchiveVideo(
    val id: String,
    val createdAt: String?,
    val publishedAt: String?,
    val recordedAt: String?,
    val title: String?,
    val viewCount: Int?,
    val lengthSeconds: Int?,
    val previewThumbnailURLMedium: String,
    val previewThumbnailURLLarge: String,
    val game: Game?,
    val owner: Owner?,
    val topClips: TopClips?
  )
  /**
   * The document requests first: 1, so this holds the video's single top clip, and both the list
   * and its edges may be null.
   */
  @JvmSuppressWildcards
  data class TopClips(
    val edges: List<Edge?>?
  )
  @JvmSuppressWildcards
  data class Edge(
    val node: Node?
  )
  /**
   * __typename travels with the clip fields so the ClipModelFragment selection can be matched to
   * the returned object.
   */
  @JvmSuppressWildcards
  data class Node(
    val __typename: String,
    val clipModelFragment: ClipModelFragment
  )
  @JvmSuppressWildcards
  data class Game(
    val id: String,
    val displayName: String
  )
  @JvmSuppressWildcards
  data class Owner(
    val id: String,
    val displayName: String,
    val profileImageURL: String?
  )
  @JvmSuppressWildcards
  data class GoLiveNotification(
    val customText: String,
    val engagements: Int,
    val followerCount: Int,
    val followersNotified: Int,
    val streamStartTime: String
  )
  companion object {
    /**
     * Holds the full query plus the three fragments it uses. Because includeClipIsFeatured
     * defaults to false, isFeatured is requested only when a caller passes true.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query StreamSummaryStreamStats(\$channelId: ID!, \$lastStartedAt: Time, \$includeClipIsFeatured: Boolean = false ) { channel: user(id: \$channelId) { id streamSummaries(first: 2, lastStartedAt: \$lastStartedAt) { startedAt endedAt averageViewers chatters clipsCreated follows liveViews maxViewers newSubscriptions uniqueViewers archiveVideos { id createdAt publishedAt recordedAt title viewCount lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) game { id displayName } owner { id displayName profileImageURL(width: 150) } topClips(first: 1) { edges { node { __typename ...ClipModelFragment } } } } goLiveNotification { customText engagements followerCount followersNotified streamStartTime } } } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }

  /**
   * Fixed identifier for this operation's document, which Apollo can send in place of the full
   * text.
   */
  override fun id(): String = "ee39dbeae972a35991f6c08658bbca115f673671c4a3382f1d52ff49f70a0a5d"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StreamSummaryStreamStats"

  /**
   * Writing is left to the variables adapter. The Optional wrappers let a caller tell leaving
   * lastStartedAt or includeClipIsFeatured out apart from sending null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StreamSummaryStreamStatsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Parses the response JSON into the Data tree above.
   */
  override fun adapter(): Adapter<Data> = StreamSummaryStreamStatsQueryResponseData.obj()

  /**
   * Describes the selection tree rooted at the schema's Query type, so Apollo can walk the fields
   * of this operation outside of JSON parsing.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  ).selections(
      selections = StreamSummaryStreamStatsQuerySelections.__root).build()
}
