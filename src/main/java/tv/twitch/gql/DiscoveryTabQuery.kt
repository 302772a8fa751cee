/*
 * Defines a GraphQL query that fetches an optional list of featured streams and one page of
 * content shelves, where each shelf holds streams, videos, clips or games. The query object
 * carries the nine operation variables. Apollo calls serializeVariables to write them, sends
 * document() or id(), and parses the reply through adapter() into the nested Data tree declared
 * below. The nested classes mirror the selection sets one for one: named fragments are kept as
 * fragment objects, and `... on` branches become separate nullable fields. Paging works by reading
 * an Edge cursor from one response and passing it back as shelfCursor in a new instance.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.DiscoveryTabQuery_ResponseAdapter
import tv.twitch.gql.adapter.DiscoveryTabQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.ShelfTitleFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.selections.DiscoveryTabQuerySelections
import tv.twitch.gql.type.SourceType

/**
 * Each constructor parameter is one variable of the operation document, with the same name. The
 * seven plain values map to non-null variables, while includeClipIsFeatured and shelfCursor are
 * Optional because their document variables are nullable. All properties are vals, and equals and
 * hashCode cover every variable, so two queries built from the same values compare equal.
 */
class DiscoveryTabQuery(
  val requestId: String,
  val language: String,
  val langWeightedCCU: Boolean,
  val includesFreeformTags: Boolean,
  val includeGuestStarSessionDetails: Boolean,
  val includeClipIsFeatured: Optional<Boolean?>,
  val shelfCursor: Optional<String?>,
  val includeFeaturedStreams: Boolean,
  val shelfItemsCount: Int,
) : Query<DiscoveryTabQuery.Data> {
  /**
   * Returns a fixed identifier string for the operation, which Apollo can send in place of the
   * document text when persisted queries are in use.
   */
  override fun id(): String = "289a886b5df46b27cdb32a0d6b7ae872801c8c7ae690925bbc7452b34e96586e"

  /**
   * Returns the full operation text, including every fragment it spreads, from the companion's
   * OPERATION_DOCUMENT.
   */
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Operation name exactly as written after the query keyword in the document.
   */
  override fun name(): String = "DiscoveryTabQuery"

  /**
   * Writes the variables as a JSON object by handing this whole instance to the variables adapter,
   * and any IOException from the writer propagates to the caller. By GraphQL variable rules,
   * leaving includeClipIsFeatured absent lets the server apply the document's default of false.
   */
  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DiscoveryTabQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Returns the adapter that reads the response's data object into Data. obj() wraps the generated
   * response adapter as an object adapter for this composite type.
   */
  override fun adapter(): Adapter<Data> = DiscoveryTabQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree rooted at the data field of the schema's Query type. Apollo's
   * normalized cache walks this tree to read and write the query's records without parsing the
   * document text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    .selections(DiscoveryTabQuerySelections.__root)
    .build()

  /**
   * Checks identity first, then type, then compares all nine variables field by field. Optional
   * values compare by their own equals, so an absent shelfCursor is not equal to a present null
   * one.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other !is DiscoveryTabQuery) return false
    return requestId == other.requestId &&
        language == other.language &&
        langWeightedCCU == other.langWeightedCCU &&
        includesFreeformTags == other.includesFreeformTags &&
        includeGuestStarSessionDetails == other.includeGuestStarSessionDetails &&
        includeClipIsFeatured == other.includeClipIsFeatured &&
        shelfCursor == other.shelfCursor &&
        includeFeaturedStreams == other.includeFeaturedStreams &&
        shelfItemsCount == other.shelfItemsCount
  }

  /**
   * Combines the same nine fields as equals with the multiply-by-31 scheme, so equal queries hash
   * alike. Overflow wraps silently in Int arithmetic, which only spreads the bits.
   */
  override fun hashCode(): Int {
    var result = requestId.hashCode()
    result = result * 31 + language.hashCode()
    result = result * 31 + langWeightedCCU.hashCode()
    result = result * 31 + includesFreeformTags.hashCode()
    result = result * 31 + includeGuestStarSessionDetails.hashCode()
    result = result * 31 + includeClipIsFeatured.hashCode()
    result = result * 31 + shelfCursor.hashCode()
    result = result * 31 + includeFeaturedStreams.hashCode()
    // An Int is its own hash, so shelfItemsCount is added directly. For example, a running result
    // of 10 with shelfItemsCount 20 gives 10 * 31 + 20 = 330.
    result = result * 31 + shelfItemsCount
    return result
  }

  override fun toString(): String =
      "DiscoveryTabQuery(requestId=$requestId, language=$language, langWeightedCCU=$langWeightedCCU, includesFreeformTags=$includesFreeformTags, includeGuestStarSessionDetails=$includeGuestStarSessionDetails, includeClipIsFeatured=$includeClipIsFeatured, shelfCursor=$shelfCursor, includeFeaturedStreams=$includeFeaturedStreams, shelfItemsCount=$shelfItemsCount)"

  class Data(
    val featuredStreams: List<FeaturedStream?>?,
    val shelves: Shelves?,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Data) return false
      return featuredStreams == other.featuredStreams &&
          shelves == other.shelves
    }

    override fun hashCode(): Int {
      // Null properties contribute 0, so a Data with both properties null hashes to 0 * 31 + 0 =
      // 0.
      var result = featuredStreams?.hashCode() ?: 0
      result = result * 31 + (shelves?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "Data(featuredStreams=$featuredStreams, shelves=$shelves)"
  }

  /**
   * One featured entry. isSponsored and stream are both nullable, so callers must handle an entry
   * that has no stream.
   */
  class FeaturedStream(
    val isSponsored: Boolean?,
    val stream: Stream?,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is FeaturedStream) return false
      return isSponsored == other.isSponsored &&
          stream == other.stream
    }

    override fun hashCode(): Int {
      // For an entry with isSponsored false and no stream, the hash is 1237 * 31 + 0 = 38347,
      // since a JVM Boolean hashes to 1231 for true and 1237 for false.
      var result = isSponsored?.hashCode() ?: 0
      result = result * 31 + (stream?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "FeaturedStream(isSponsored=$isSponsored, stream=$stream)"
  }

  /**
   * The stream of a featured entry. __typename is always selected, and the
   * StreamModelWithFreeformTagsFragment spread is declared non-null because it applies to this
   * field's own type. broadcaster may be null.
   */
  class Stream(
    val __typename: String,
    val broadcaster: Broadcaster?,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Stream) return false
      return __typename == other.__typename &&
          broadcaster == other.broadcaster &&
          streamModelWithFreeformTagsFragment == other.streamModelWithFreeformTagsFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (broadcaster?.hashCode() ?: 0)
      result = result * 31 + streamModelWithFreeformTagsFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Stream(__typename=$__typename, broadcaster=$broadcaster, streamModelWithFreeformTagsFragment=$streamModelWithFreeformTagsFragment)"
  }

  class Broadcaster(
    val __typename: String,
    val guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment?,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Broadcaster) return false
      return __typename == other.__typename &&
          guestStarSessionDetailsFragment == other.guestStarSessionDetailsFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (guestStarSessionDetailsFragment?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Broadcaster(__typename=$__typename, guestStarSessionDetailsFragment=$guestStarSessionDetailsFragment)"
  }

  /**
   * A page of shelves. pageInfo.hasNextPage tells whether more shelves follow. Under the usual
   * connection pattern, the next page is fetched with a new query whose shelfCursor is the cursor
   * of the last edge here.
   */
  class Shelves(
    val pageInfo: PageInfo,
    val edges: List<Edge?>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Shelves) return false
      return pageInfo == other.pageInfo &&
          edges == other.edges
    }

    override fun hashCode(): Int {
      // pageInfo is non-null, so it is hashed directly with no null fallback, unlike edges.
      var result = pageInfo.hashCode()
      result = result * 31 + (edges?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "Shelves(pageInfo=$pageInfo, edges=$edges)"
  }

  /**
   * Holds only the flag requested under pageInfo. Its hash is the Boolean hash, for example 1231
   * when hasNextPage is true and 1237 when it is false.
   */
  class PageInfo(
    val hasNextPage: Boolean,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is PageInfo) return false
      return hasNextPage == other.hasNextPage
    }

    override fun hashCode(): Int {
      val result = hasNextPage.hashCode()
      return result
    }

    override fun toString(): String = "PageInfo(hasNextPage=$hasNextPage)"
  }

  /**
   * cursor marks this shelf's position in the connection and is the value to send back as
   * shelfCursor, the after argument, for the next page. node is declared non-null.
   */
  class Edge(
    val cursor: String,
    val node: Node,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Edge) return false
      return cursor == other.cursor &&
          node == other.node
    }

    override fun hashCode(): Int {
      var result = cursor.hashCode()
      result = result * 31 + node.hashCode()
      return result
    }

    override fun toString(): String = "Edge(cursor=$cursor, node=$node)"
  }

  /**
   * One shelf. id and displayType describe it, trackingInfo carries the four reason and row
   * fields, title holds the title fragment, and content holds the shelf's items. All five are
   * declared non-null and take part in equals and hashCode in declaration order.
   */
  class Node(
    val id: String,
    val displayType: String,
    val trackingInfo: TrackingInfo,
    val title: Title,
    val content: Content,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Node) return false
      return id == other.id &&
          displayType == other.displayType &&
          trackingInfo == other.trackingInfo &&
          title == other.title &&
          content == other.content
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = result * 31 + displayType.hashCode()
      result = result * 31 + trackingInfo.hashCode()
      result = result * 31 + title.hashCode()
      result = result * 31 + content.hashCode()
      return result
    }

    override fun toString(): String =
        "Node(id=$id, displayType=$displayType, trackingInfo=$trackingInfo, title=$title, content=$content)"
  }

  /**
   * reasonTarget and reasonTargetType are nullable and hash as 0 when absent, while reasonType and
   * rowName are always present.
   */
  class TrackingInfo(
    val reasonTarget: String?,
    val reasonTargetType: String?,
    val reasonType: String,
    val rowName: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is TrackingInfo) return false
      return reasonTarget == other.reasonTarget &&
          reasonTargetType == other.reasonTargetType &&
          reasonType == other.reasonType &&
          rowName == other.rowName
    }

    override fun hashCode(): Int {
      var result = reasonTarget?.hashCode() ?: 0
      result = result * 31 + (reasonTargetType?.hashCode() ?: 0)
      result = result * 31 + reasonType.hashCode()
      result = result * 31 + rowName.hashCode()
      return result
    }

    override fun toString(): String =
        "TrackingInfo(reasonTarget=$reasonTarget, reasonTargetType=$reasonTargetType, reasonType=$reasonType, rowName=$rowName)"
  }

  /**
   * __typename sits next to the ShelfTitleFragment spread, which holds the title context, key,
   * fallback text and localized tokens.
   */
  class Title(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Title) return false
      return __typename == other.__typename &&
          shelfTitleFragment == other.shelfTitleFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + shelfTitleFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Title(__typename=$__typename, shelfTitleFragment=$shelfTitleFragment)"
  }

  /**
   * Items of one shelf. Both the list and each entry in it may be null, so consumers must check
   * before iterating and before reading an entry.
   */
  class Content(
    val edges: List<Edge1?>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Content) return false
      return edges == other.edges
    }

    override fun hashCode(): Int {
      val result = edges?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Content(edges=$edges)"
  }

  /**
   * One item of a shelf, carrying its promotionsCampaignID, sourceType and trackingID. node is
   * nullable, so an item can arrive with these fields but no content.
   */
  class Edge1(
    val promotionsCampaignID: String,
    val sourceType: SourceType,
    val trackingID: String,
    val node: Node1?,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Edge1) return false
      return promotionsCampaignID == other.promotionsCampaignID &&
          sourceType == other.sourceType &&
          trackingID == other.trackingID &&
          node == other.node
    }

    override fun hashCode(): Int {
      var result = promotionsCampaignID.hashCode()
      result = result * 31 + sourceType.hashCode()
      result = result * 31 + trackingID.hashCode()
      result = result * 31 + (node?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Edge1(promotionsCampaignID=$promotionsCampaignID, sourceType=$sourceType, trackingID=$trackingID, node=$node)"
  }

  /**
   * The item's content, whose concrete type is named by __typename. onStream, onVideo, onClip and
   * onGame each correspond to one `... on` block of the document, and a GraphQL server returns a
   * block's fields only when the node's type matches. A node of any other type therefore leaves
   * all four null, and each null adds 0 to the hash.
   */
  class Node1(
    val __typename: String,
    val onStream: OnStream?,
    val onVideo: OnVideo?,
    val onClip: OnClip?,
    val onGame: OnGame?,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Node1) return false
      return __typename == other.__typename &&
          onStream == other.onStream &&
          onVideo == other.onVideo &&
          onClip == other.onClip &&
          onGame == other.onGame
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (onStream?.hashCode() ?: 0)
      result = result * 31 + (onVideo?.hashCode() ?: 0)
      result = result * 31 + (onClip?.hashCode() ?: 0)
      result = result * 31 + (onGame?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Node1(__typename=$__typename, onStream=$onStream, onVideo=$onVideo, onClip=$onClip, onGame=$onGame)"
  }

  /**
   * Stream branch of a shelf item. It has the same shape as Stream above, including the nullable
   * broadcaster whose guest session fragment depends on includeGuestStarSessionDetails. Because it
   * is a distinct class, an OnStream never equals a Stream.
   */
  class OnStream(
    val __typename: String,
    val broadcaster: Broadcaster1?,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is OnStream) return false
      return __typename == other.__typename &&
          broadcaster == other.broadcaster &&
          streamModelWithFreeformTagsFragment == other.streamModelWithFreeformTagsFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (broadcaster?.hashCode() ?: 0)
      result = result * 31 + streamModelWithFreeformTagsFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnStream(__typename=$__typename, broadcaster=$broadcaster, streamModelWithFreeformTagsFragment=$streamModelWithFreeformTagsFragment)"
  }

  /**
   * Same fields and rules as Broadcaster, kept as a separate class under the stream branch, so
   * instances of the two never compare equal.
   */
  class Broadcaster1(
    val __typename: String,
    val guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment?,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is Broadcaster1) return false
      return __typename == other.__typename &&
          guestStarSessionDetailsFragment == other.guestStarSessionDetailsFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + (guestStarSessionDetailsFragment?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Broadcaster1(__typename=$__typename, guestStarSessionDetailsFragment=$guestStarSessionDetailsFragment)"
  }

  /**
   * Video branch: __typename plus the non-null VodModelFragment with the video's fields.
   */
  class OnVideo(
    val __typename: String,
    val vodModelFragment: VodModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is OnVideo) return false
      return __typename == other.__typename &&
          vodModelFragment == other.vodModelFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + vodModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnVideo(__typename=$__typename, vodModelFragment=$vodModelFragment)"
  }

  /**
   * Clip branch. Inside ClipModelFragment, the isFeatured field is requested only when
   * includeClipIsFeatured is true.
   */
  class OnClip(
    val __typename: String,
    val clipModelFragment: ClipModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is OnClip) return false
      return __typename == other.__typename &&
          clipModelFragment == other.clipModelFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + clipModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnClip(__typename=$__typename, clipModelFragment=$clipModelFragment)"
  }

  /**
   * Game branch: __typename plus the GameModelFragment, whose tags are requested with limit 5 and
   * the CONTENT tag type.
   */
  class OnGame(
    val __typename: String,
    val gameModelFragment: GameModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is OnGame) return false
      return __typename == other.__typename &&
          gameModelFragment == other.gameModelFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = result * 31 + gameModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnGame(__typename=$__typename, gameModelFragment=$gameModelFragment)"
  }

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query DiscoveryTabQuery(\$requestId: String!, \$language: String!, \$langWeightedCCU: Boolean!, \$includesFreeformTags: Boolean!, \$includeGuestStarSessionDetails: Boolean!, \$includeClipIsFeatured: Boolean = false , \$shelfCursor: Cursor, \$includeFeaturedStreams: Boolean!, \$shelfItemsCount: Int!) { featuredStreams(language: \$language, first: 8) @include(if: \$includeFeaturedStreams) { isSponsored stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster { __typename ...GuestStarSessionDetailsFragment @include(if: \$includeGuestStarSessionDetails) } } } shelves(requestID: \$requestId, langWeightedCCU: \$langWeightedCCU, platform: \"android\", after: \$shelfCursor, first: \$shelfItemsCount) { pageInfo { hasNextPage } edges { cursor node { id displayType trackingInfo { reasonTarget reasonTargetType reasonType rowName } title { __typename ...ShelfTitleFragment } content { edges { promotionsCampaignID sourceType trackingID node { __typename ... on Stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster { __typename ...GuestStarSessionDetailsFragment @include(if: \$includeGuestStarSessionDetails) } } ... on Video { __typename ...VodModelFragment } ... on Clip { __typename ...ClipModelFragment } ... on Game { __typename ...GameModelFragment } } } } } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: \$includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ShelfTitleFragment on ShelfTitle { shelfTitleContext: context { __typename ... on Game { name id } } key fallbackLocalizedTitle localizedTitleTokens { node { __typename ... on Game { __typename ...GameModelFragment } ... on TextToken { hasEmphasis location text } ... on User { id login nameForDisplay: displayName } ... on DateToken { time } ... on IntegerToken { value } } } }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }
}
