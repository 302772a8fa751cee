/*
 * Models one GraphQL query for a vertical sub-directory as an Apollo Query. The constructor
 * properties are the operation's variables: serializeVariables writes them to JSON through the
 * variables adapter, and adapter() turns the response JSON into the nested Data classes. The
 * operation text is kept in the companion's OPERATION_DOCUMENT, which document() returns.
 * rootField() pairs the schema's root Query type with the generated selections. Most response
 * classes pair __typename with a shared fragment model, so fragment types are reused rather than
 * copied for each field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.VerticalSubDirectoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.VerticalSubDirectoryQuery_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.ShelfTitleFragment
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.VerticalShelfGroupFragment
import tv.twitch.gql.selections.VerticalSubDirectoryQuerySelections
import tv.twitch.gql.type.RecommendationsContext
import tv.twitch.gql.type.VerticalSubDirectoryContentContext

data class VerticalSubDirectoryQuery(
  val id: String,
  val contentContext: Optional<VerticalSubDirectoryContentContext?> = Optional.Absent,
  val recommendationsContext: RecommendationsContext,
  val contentMin: Int,
  val contentMax: Int,
  val includesFreeformTags: Boolean,
  val includeGuestStarSessionDetails: Boolean,
  val includeClipIsFeatured: Optional<Boolean?> = Optional.Absent,
) : Query<VerticalSubDirectoryQuery.Data> {
  /**
   * Returns a fixed literal, separate from the id property, which is sent as the $id variable.
   * Because it is a literal, it does not change when OPERATION_DOCUMENT is edited.
   */
  override fun id(): String = "070f8f076faac24a52efb479316790ab4a8ff2489e98360c19e04e6d909f8c24"

  /**
   * OPERATION_DOCUMENT is a getter with no backing field, so each call yields the same literal
   * text.
   */
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Must match the operation name written after "query" in OPERATION_DOCUMENT.
   */
  override fun name(): String = "VerticalSubDirectoryQuery"

  /**
   * Passes this so the generated adapter reads every variable straight from the constructor
   * properties.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = VerticalSubDirectoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the generated Data adapter so the response is read as a JSON object.
   */
  override fun adapter(): Adapter<VerticalSubDirectoryQuery.Data> = VerticalSubDirectoryQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" of the schema's Query type and attaches the root selections
   * generated for this operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    ).selections(VerticalSubDirectoryQuerySelections.__root).build()

  /**
   * verticalSubDirectory is nullable, so callers must handle a response that carries no
   * sub-directory.
   */
  data class Data(
    val verticalSubDirectory: VerticalSubDirectory?,
  ) : Query.Data

  /**
   * title and subtitle are always present. shelfGroups and contentContext may be null, and so may
   * each of their elements, so code that iterates them needs null checks at both levels.
   */
  data class VerticalSubDirectory(
    val id: String,
    val trackingID: String,
    val subtitle: Subtitle,
    val title: Title,
    val shelfGroups: List<ShelfGroup?>?,
    val contentContext: List<ContentContext?>?,
  )

  /**
   * Same shape as Title; each is kept separate because the document selects subtitle and title as
   * distinct fields, both through ShelfTitleFragment.
   */
  data class Subtitle(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment,
  )

  /**
   * Carries the ShelfTitleFragment data for the title selection.
   */
  data class Title(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment,
  )

  /**
   * The shelves live inside VerticalShelfGroupFragment, so the freeform-tag, guest-star and
   * clip-featured flags only affect data reached through this wrapper.
   */
  data class ShelfGroup(
    val __typename: String,
    val verticalShelfGroupFragment: VerticalShelfGroupFragment,
  )

  /**
   * Holds one nullable model per type condition in the document, onGame for "... on Game" and
   * onTag for "... on Tag". Code that reads it should check both and read __typename, because a
   * type outside those conditions fits neither.
   */
  data class ContentContext(
    val __typename: String,
    val onGame: OnGame?,
    val onTag: OnTag?,
  )

  /**
   * Game content is carried as GameModelFragment, the same fragment used for Game nodes elsewhere
   * in the document.
   */
  data class OnGame(
    val __typename: String,
    val gameModelFragment: GameModelFragment,
  )

  /**
   * Tag content is carried as TagModelFragment, which is also used for stream, VOD and game tags.
   */
  data class OnTag(
    val __typename: String,
    val tagModelFragment: TagModelFragment,
  )

  /**
   * Keeps the operation text next to the class that sends it, so the two can be read together.
   */
  companion object {
    /**
     * Holds the query plus every fragment it reaches, directly or through others, for example
     * VerticalShelfGroupFragment to VerticalShelfFragment to the stream, video and clip fragments.
     * The text has to be complete because the server resolves each spread from this single
     * document. The \$ escapes stop Kotlin string templating, so variables such as $id reach the
     * server as written.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query VerticalSubDirectoryQuery(\$id: ID!, \$contentContext: VerticalSubDirectoryContentContext, \$recommendationsContext: RecommendationsContext!, \$contentMin: Int!, \$contentMax: Int!, \$includesFreeformTags: Boolean!, \$includeGuestStarSessionDetails: Boolean!, \$includeClipIsFeatured: Boolean = false ) { verticalSubDirectory(id: \$id, contentContext: \$contentContext, contentMin: \$contentMin, contentMax: \$contentMax, recommendationsContext: \$recommendationsContext) { id trackingID subtitle { __typename ...ShelfTitleFragment } title { __typename ...ShelfTitleFragment } shelfGroups { __typename ...VerticalShelfGroupFragment } contentContext { __typename ... on Game { __typename ...GameModelFragment } ... on Tag { __typename ...TagModelFragment } } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ShelfTitleFragment on ShelfTitle { shelfTitleContext: context { __typename ... on Game { name id } } key fallbackLocalizedTitle localizedTitleTokens { node { __typename ... on Game { __typename ...GameModelFragment } ... on TextToken { hasEmphasis location text } ... on User { id login nameForDisplay: displayName } ... on DateToken { time } ... on IntegerToken { value } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment StreamModelWithoutChannelModelFragment on Stream { id averageFPS streamDate: createdAt game { id name displayName tags(tagType: CONTENT) { tagName } } height previewImageURLSmall: previewImageURL(width: 80, height: 45) previewImageURLMedium: previewImageURL(width: 320, height: 180) previewImageURLLarge: previewImageURL(width: 640, height: 360) previewImageURLTemplate: previewImageURL restrictionType restrictionOptions self { canWatch } streamTitle: title type streamViewCount: viewersCount streamTags: tags { __typename ...TagModelFragment } isEncrypted broadcasterSoftware previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StreamModelFragment on Stream { __typename streamBroadcaster: broadcaster { __typename ...ChannelModelFragment } ...StreamModelWithoutChannelModelFragment }  fragment FreeformTagFragment on FreeformTag { name }  fragment StreamModelWithFreeformTagsFragment on Stream { __typename ...StreamModelFragment freeformTags @include(if: \$includesFreeformTags) { __typename ...FreeformTagFragment } }  fragment GuestStarUserDetailsFragment on User { id login displayName profileImageURL(width: 70) }  fragment GuestStarSessionDetailsFragment on User { channel { guestStarSessionCall { id host { __typename ...GuestStarUserDetailsFragment } guests { user { __typename ...GuestStarUserDetailsFragment } } } } }  fragment VodModelFragment on Video { id broadcastType vodDate: createdAt owner { __typename ...ChannelModelFragment } game { id name displayName tags(tagType: CONTENT) { __typename ...TagModelFragment } } self { isRestricted viewingHistory { position } } lengthSeconds previewThumbnailURLMedium: previewThumbnailURL(width: 320, height: 180) previewThumbnailURLLarge: previewThumbnailURL(width: 640, height: 360) publishedAt vodTitle: title vodViewCount: viewCount contentTags { __typename ...TagModelFragment } resourceRestriction { type options } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment VerticalShelfFragment on VerticalShelf { content { edges { cursor trackingID node { __typename ... on Stream { __typename ...StreamModelWithFreeformTagsFragment broadcaster @include(if: \$includeGuestStarSessionDetails) { __typename ...GuestStarSessionDetailsFragment } } ... on Video { __typename ...VodModelFragment } ... on Clip { __typename ...ClipModelFragment } ... on Game { __typename ...GameModelFragment } ... on Tag { __typename ...TagModelFragment } } metadata { hasLive title { __typename ...ShelfTitleFragment } subtitle { __typename ...ShelfTitleFragment } } } pageInfo { hasNextPage } } contentContext { __typename ... on Game { __typename ...GameModelFragment } ... on Tag { __typename ...TagModelFragment } } id trackingID title { __typename ...ShelfTitleFragment } subtitle { __typename ...ShelfTitleFragment } type }  fragment VerticalShelfGroupFragment on VerticalShelfGroup { contentContext { __typename ... on Game { __typename ...GameModelFragment } ... on Tag { __typename ...TagModelFragment } } id trackingID title { __typename ...ShelfTitleFragment } subtitle { __typename ...ShelfTitleFragment } shelves { __typename ...VerticalShelfFragment } }"
  }
}
