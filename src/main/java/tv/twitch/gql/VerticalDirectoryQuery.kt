/*
 * Defines one GraphQL query operation for Apollo Kotlin that fetches a vertical directory by id,
 * together with its title, subtitle and shelf groups. The constructor properties are the
 * operation's variables: serializeVariables hands them to the variables adapter, and adapter()
 * parses the JSON response into the nested Data classes below. The query text and every fragment
 * it spreads sit in one string that document() returns, while rootField() ties the root selections
 * to the schema's Query type. Queries compare and hash by all their variables, so two instances
 * built from equal values are treated as the same request.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.VerticalDirectoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.VerticalDirectoryQuery_VariablesAdapter
import tv.twitch.gql.fragment.ShelfTitleFragment
import tv.twitch.gql.fragment.VerticalShelfGroupFragment
import tv.twitch.gql.selections.VerticalDirectoryQuerySelections
import tv.twitch.gql.type.RecommendationsContext

class VerticalDirectoryQuery(val id: String, val recommendationsContext: RecommendationsContext, val contentMin: Int, val contentMax: Int, val includesFreeformTags: Boolean, val includeGuestStarSessionDetails: Boolean, val includeClipIsFeatured: Optional<Boolean> = Optional.Absent) : Query<VerticalDirectoryQuery.Data> {
  /**
   * Returns one constant whatever the variables are, so every instance of this query reports the
   * same id.
   */
  override fun id(): String = "551b945e6fb357c8a9c83bd40ee9a6c0be9a44c441f83a22ac3c22edf655a38b"

  /**
   * Reads the companion's getter, which builds no text from the variables; they travel separately
   * through serializeVariables.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "VerticalDirectoryQuery"

  /**
   * Passes this instance to the generated adapter, which reads the constructor properties and
   * writes them as the variables JSON object.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = VerticalDirectoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the Data adapter so it reads and writes the response as a JSON object.
   */
  override fun adapter(): Adapter<Data> = VerticalDirectoryQuery_ResponseAdapter.Data.obj()

  /**
   * Names the root field "data" with the schema's Query type and attaches the generated root
   * selections, so Apollo can walk the response field by field against the selection tree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    .selections(VerticalDirectoryQuerySelections.__root)
    .build()

  /**
   * Compares every variable, the Optional one included, so Absent and Present(false) give unequal
   * queries even though the server treats both as false.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalDirectoryQuery) return false
    if (id != other.id) return false
    if (recommendationsContext != other.recommendationsContext) return false
    if (contentMin != other.contentMin) return false
    if (contentMax != other.contentMax) return false
    if (includesFreeformTags != other.includesFreeformTags) return false
    if (includeGuestStarSessionDetails != other.includeGuestStarSessionDetails) return false
    if (includeClipIsFeatured != other.includeClipIsFeatured) return false
    return true
  }

  /**
   * Folds the same seven properties that equals checks, in the same order, with the usual 31
   * multiplier; Int overflow simply wraps. Any new variable has to be added both here and in
   * equals, or equal queries could hash differently.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + recommendationsContext.hashCode()
    result = 31 * result + contentMin.hashCode()
    result = 31 * result + contentMax.hashCode()
    result = 31 * result + includesFreeformTags.hashCode()
    result = 31 * result + includeGuestStarSessionDetails.hashCode()
    result = 31 * result + includeClipIsFeatured.hashCode()
    return result
  }

  /**
   * Prints every variable, the Optional wrapper included, for logging and debugging.
   */
  override fun toString() = "VerticalDirectoryQuery(id=$id, recommendationsContext=$recommendationsContext, contentMin=$contentMin, contentMax=$contentMax, includesFreeformTags=$includesFreeformTags, includeGuestStarSessionDetails=$includeGuestStarSessionDetails, includeClipIsFeatured=$includeClipIsFeatured)"

  /**
   * verticalDirectory is nullable, so a null from the server for that field reaches callers as
   * null, not as an error.
   */
  data class Data(
    val verticalDirectory: VerticalDirectory?
  ) : Query.Data

  /**
   * title and subtitle are required objects, while shelfGroups may be null as a whole; its
   * elements are non-null.
   */
  data class VerticalDirectory(
    val id: String,
    val trackingID: String,
    val subtitle: Subtitle,
    val title: Title,
    val shelfGroups: List<ShelfGroup>?
  )

  /**
   * Keeps the concrete __typename next to the ShelfTitleFragment data, which is parsed from the
   * same JSON object.
   */
  data class Subtitle(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment
  )

  /**
   * Has the same shape as Subtitle, since both fields select __typename plus the
   * ShelfTitleFragment spread.
   */
  data class Title(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment
  )

  /**
   * Pairs the __typename with VerticalShelfGroupFragment, which carries the group's shelves and
   * their paged content.
   */
  data class ShelfGroup(
    val __typename: String,
    val verticalShelfGroupFragment: VerticalShelfGroupFragment
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query VerticalDirectoryQuery(\$id: ID!, \$recommendationsContext: RecommendationsContext!, \$contentMin: Int!, \$contentMax: Int!, \$includesFreeformTags: Boolean!, \$includeGuestStarSessionDetails: Boolean!, \$includeClipIsFeatured: Boolean = false ) { verticalDirectory(id: \$id, contentMin: \$contentMin, contentMax: \$contentMax, recommendationsContext: \$recommendationsContext) { id trackingID subtitle { __typename ...ShelfTitleFragment } title { __typename ...ShelfTitleFragment } shelfGroups { __typename ...VerticalShelfGroupFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ShelfTitleFragment on ShelfTitle { shelfTitleContext: context { __typename ... on Game { name id } } key fallbackLocalizedTitle localizedTitleTokens { node { __typename ... on Game { __typename ...GameModelFragment } ... on TextToken { hasEmphasis location text } ... on User { id login nameForDisplay: displayName } ... on DateToken { time } ... on IntegerToken { value } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: \$includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment VerticalShelfFragment on VerticalShelf { content { edges { cursor trackingID node { __typename ... on Stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster @include(if: \$includeGuestStarSessionDetails) { __typename ...GuestStarSessionDetailsFragment } } ... on Video { __typename ...VodModelFragment } ... on Clip { __typename ...ClipModelFragment } ... on Game { __typename ...GameModelFragment } ... on Tag { __typename ...TagModelFragment } } metadata { hasLive title { __typename ...ShelfTitleFragment } subtitle { __typename ...ShelfTitleFragment } } } pageInfo { hasNextPage } } contentContext { __typename ... on Game { __typename ...GameModelFragment } ... on Tag { __typename ...TagModelFragment } } id trackingID title { __typename ...ShelfTitleFragment } subtitle { __typename ...ShelfTitleFragment } type }  fragment VerticalShelfGroupFragment on VerticalShelfGroup { contentContext { __typename ... on Game { __typename ...GameModelFragment } ... on Tag { __typename ...TagModelFragment } } id trackingID title { __typename ...ShelfTitleFragment } subtitle { __typename ...ShelfTitleFragment } shelves { __typename ...VerticalShelfFragment } }"
  }
}
