/*
 * Describes one page of the logged-in creator's stories as an Apollo GraphQL query. The
 * constructor holds four optional variables, which the generated variables adapter writes out. The
 * id, document and name identify the operation, and adapter() parses the "data" object into the
 * nested classes below: Data, then StoriesForCreator, then PageInfo and Edge, then Node. Each Node
 * carries its story as a StoryFragment. To page, pass the previous page's PageInfo.endCursor as
 * `after` while hasNextPage is true.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BriefsForCreatorQuery_ResponseAdapter
import tv.twitch.gql.adapter.BriefsForCreatorQuery_VariablesAdapter
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.selections.BriefsForCreatorQuerySelections
import tv.twitch.gql.type.StoryFeatureCapability

/**
 * Optional.Absent leaves a variable unset, while Optional.Present(null) sends an explicit null. If
 * includeClipIsFeatured is absent, the document's default of false applies, so clips come back
 * without isFeatured.
 */
public data class BriefsForCreatorQuery(
  public val first: Optional<Int?> = Optional.Absent,
  public val after: Optional<String?> = Optional.Absent,
  public val capabilities: Optional<List<StoryFeatureCapability?>?> = Optional.Absent,
  public val includeClipIsFeatured: Optional<Boolean> = Optional.Absent,
) : Query<BriefsForCreatorQuery.Data> {
  /**
   * Apollo reads these three to identify the operation; they return the companion's constants
   * unchanged.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The generated adapter writes each variable by its document name, such as "$first" and
   * "$after".
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BriefsForCreatorQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads a JSON object, turning the response's "data" into
   * Data.
   */
  public override fun adapter(): Adapter<Data> = BriefsForCreatorQuery_ResponseAdapter.Data.obj()

  /**
   * Builds a compiled description of the selection set from the Query root, named "data", using
   * the generated selections rather than the document text.
   */
  public override fun rootField(): CompiledField {
    val __Query = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(BriefsForCreatorQuerySelections.__root).build()
    return __Query
  }

  /**
   * Null when the server returns no storiesForCreator for the logged-in user.
   */
  public data class Data(
    public val storiesForCreator: StoriesForCreator?,
  ) : Query.Data

  /**
   * Either part may be null, so callers must handle a page with no paging info or no edges.
   */
  public data class StoriesForCreator(
    public val pageInfo: PageInfo?,
    public val edges: List<Edge>?,
  )

  /**
   * startCursor and endCursor are nullable, so a page can report hasNextPage without a cursor to
   * continue from.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val hasPreviousPage: Boolean,
    public val startCursor: String?,
    public val endCursor: String?,
  )

  /**
   * The edges list may be null, but no entry in it is.
   */
  public data class Edge(
    public val node: Node,
  )

  /**
   * The StoryFragment fields are read from the same JSON object as __typename, not from a nested
   * one.
   */
  public data class Node(
    public val __typename: String,
    public val storyFragment: StoryFragment,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "cd4586f859e4d7ca5212030b58ef5af639b3ed1e14017e0acf3065bd6d0a13d7"

    /**
     * Rebuilt by a getter on each access. The text appends every fragment that StoryFragment uses,
     * directly or through other fragments, and the response adapter expects exactly these fields.
     * Clips request isFeatured only when $includeClipIsFeatured is true.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query BriefsForCreator(\$first: Int, \$after: Cursor, \$capabilities: [StoryFeatureCapability!], \$includeClipIsFeatured: Boolean = false ) { storiesForCreator(first: \$first, after: \$after, capabilities: \$capabilities) { pageInfo { hasNextPage hasPreviousPage startCursor endCursor } edges { node { __typename ...StoryFragment } } } }  fragment StoryCreatorInfoFragment on User { id displayName profileImageURL(width: 150) primaryColorHex stream { game { name } viewersCount } lastBroadcast { startedAt } }  fragment StoryPlainTextToken on StoryPlainTextToken { plainText }  fragment StoryEmoteToken on StoryEmoteToken { id emoteCode }  fragment StoryMentionToken on StoryMentionToken { id userName }  fragment StoryTextTokenFragment on StoryTextToken { __typename ...StoryPlainTextToken ...StoryEmoteToken ...StoryMentionToken }  fragment StoryLayerPlacementFragment on StoryLayerPlacement { scale positionX positionY rotation zIndex }  fragment StoryTextBlockFragment on StoryTextBlock { textTokens { __typename ...StoryTextTokenFragment } textBoxWidth style { color font isBold isItalic } placement { __typename ...StoryLayerPlacementFragment } assetURL }  fragment StoryStickerBlockFragment on StoryStickerBlock { emote { id emoteCode } placement { __typename ...StoryLayerPlacementFragment } }  fragment StoryMentionStickerBlockFragment on StoryMentionStickerBlock { mention { userName mentionedUser { __typename ...StoryCreatorInfoFragment } } assetURL placement { __typename ...StoryLayerPlacementFragment } interactiveArea { width height } }  fragment StoryInteractiveLayerDataBlockFragment on StoryInteractiveLayerDataBlock { __typename ...StoryTextBlockFragment ...StoryStickerBlockFragment ...StoryMentionStickerBlockFragment }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StoryClipBlock on StoryClipBlock { clip { __typename ...ClipModelFragment } zoomOption clipAsset { __typename ...ClipAssetFragment } }  fragment StoryGradientBackgroundBlock on StoryGradientBackgroundBlock { colors direction assetURL }  fragment StoryImageBackgroundBlock on StoryImageBackgroundBlock { assetURL }  fragment StoryTwitchImageBackgroundBlock on StoryTwitchImageBackgroundBlock { assetkey assetURL }  fragment StoryBaseLayerDataBlockFragment on StoryBaseLayerDataBlock { __typename ...StoryClipBlock ...StoryGradientBackgroundBlock ...StoryImageBackgroundBlock ...StoryTwitchImageBackgroundBlock }  fragment VideoAssetRenditionFragment on VideoAssetRendition { url width height }  fragment StoryContentFragment on StoryContent { caption { __typename ...StoryTextTokenFragment } interactiveLayers { __typename ...StoryInteractiveLayerDataBlockFragment } baseLayer { __typename ...StoryBaseLayerDataBlockFragment } thumbnailAssetURL flattenedAsset { renditions { __typename ...VideoAssetRenditionFragment } } }  fragment StoryFragment on Story { id creator { __typename ...StoryCreatorInfoFragment } segmentType anchorType createdAt expiredAt content { __typename ...StoryContentFragment } visibilityStatus views sourceType }"

    /**
     * Must match the operation name declared at the start of OPERATION_DOCUMENT.
     */
    public const val OPERATION_NAME: String = "BriefsForCreator"
  }
}
