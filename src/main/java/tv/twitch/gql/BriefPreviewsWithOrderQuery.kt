/*
 * Defines a GraphQL query that fetches one page of story previews, each with a flag for unseen
 * stories and the full story data spread from StoryFragment. The query class holds the paging and
 * capability variables and hands Apollo four things: the operation text, a variables adapter that
 * writes those variables to JSON, a response adapter that parses JSON into the nested Data
 * classes, and a compiled field tree. The Data classes follow the selection set: Data, then
 * StoryPreviewsWithOrder, then Preview, then Story.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.BriefPreviewsWithOrderQuery_ResponseAdapter
import tv.twitch.gql.adapter.BriefPreviewsWithOrderQuery_VariablesAdapter
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.selections.BriefPreviewsWithOrderQuerySelections
import tv.twitch.gql.type.StoryFeatureCapability

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName",
    "UnusedImport", "REDUNDANT_PROJECTION", "DEPRECATION")
public data class BriefPreviewsWithOrderQuery(
  public val limit: Int,
  public val offset: Int,
  public val capabilities: Optional<List<StoryFeatureCapability>?> = Optional.Absent,
  public val includeClipIsFeatured: Optional<Boolean> = Optional.Absent,
) : Query<BriefPreviewsWithOrderQuery.Data> {
  /**
   * Returns a fixed operation identifier string. Apollo can send it in place of the full document
   * text.
   */
  public override fun id(): String =
      "4bd0fd4a6eea5db6ce6c045b3f6dc7c995c0f5990eef3f371c2cb91874cb4967"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "BriefPreviewsWithOrder"

  /**
   * Writing the variables is left to the generated adapter, which receives this whole instance and
   * the scalar adapters.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    BriefPreviewsWithOrderQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Wraps the Data response adapter with obj(), so it reads the top-level JSON object into a Data
   * instance.
   */
  public override fun adapter(): Adapter<Data> = BriefPreviewsWithOrderQuery_ResponseAdapter.Data.obj()

  /**
   * Builds a compiled description of the selected fields, rooted at a field named data of the
   * schema's Query type. The field list is taken from the generated selections rather than from
   * parsing the document text.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(BriefPreviewsWithOrderQuerySelections.__root).build()

  /**
   * A null storyPreviewsWithOrder means the server returned no preview result, for example when
   * the field resolved to null.
   */
  public data class Data(
    public val storyPreviewsWithOrder: StoryPreviewsWithOrder?,
  ) : Query.Data

  /**
   * story is nullable, so a preview can carry an id and hasUnseenStory with no story attached.
   */
  public data class Preview(
    public val id: String,
    public val hasUnseenStory: Boolean,
    public val story: Story?,
  )

  /**
   * __typename is read next to storyFragment because the fragment's fields are parsed from the
   * same JSON object as the story.
   */
  public data class Story(
    public val __typename: String,
    public val storyFragment: StoryFragment,
  )

  /**
   * hasNextPage reports whether more previews exist after this page. For example, with limit 10
   * and offset 0 the next page would use offset 10. previews can be null even though both flags
   * are non-null.
   */
  public data class StoryPreviewsWithOrder(
    public val previews: List<Preview>?,
    public val isFresh: Boolean,
    public val hasNextPage: Boolean,
  )

  public companion object {
    /**
     * The query text is followed by every fragment it reaches through nested spreads, such as
     * StoryFragment, StoryContentFragment and ClipModelFragment. GraphQL requires every spread
     * fragment to be defined in the same document, so adding a spread means adding its definition
     * here.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query BriefPreviewsWithOrder(\$limit: Int!, \$offset: Int!, \$capabilities: [StoryFeatureCapability!], \$includeClipIsFeatured: Boolean = false ) { storyPreviewsWithOrder(input: { limit: \$limit offset: \$offset capabilities: \$capabilities } ) { previews { id hasUnseenStory story { __typename ...StoryFragment } } isFresh hasNextPage } }  fragment StoryCreatorInfoFragment on User { id displayName profileImageURL(width: 150) primaryColorHex stream { game { name } viewersCount } lastBroadcast { startedAt } }  fragment StoryPlainTextToken on StoryPlainTextToken { plainText }  fragment StoryEmoteToken on StoryEmoteToken { id emoteCode }  fragment StoryMentionToken on StoryMentionToken { id userName }  fragment StoryTextTokenFragment on StoryTextToken { __typename ...StoryPlainTextToken ...StoryEmoteToken ...StoryMentionToken }  fragment StoryLayerPlacementFragment on StoryLayerPlacement { scale positionX positionY rotation zIndex }  fragment StoryTextBlockFragment on StoryTextBlock { textTokens { __typename ...StoryTextTokenFragment } textBoxWidth style { color font isBold isItalic } placement { __typename ...StoryLayerPlacementFragment } assetURL }  fragment StoryStickerBlockFragment on StoryStickerBlock { emote { id emoteCode } placement { __typename ...StoryLayerPlacementFragment } }  fragment StoryMentionStickerBlockFragment on StoryMentionStickerBlock { mention { userName mentionedUser { __typename ...StoryCreatorInfoFragment } } assetURL placement { __typename ...StoryLayerPlacementFragment } interactiveArea { width height } }  fragment StoryInteractiveLayerDataBlockFragment on StoryInteractiveLayerDataBlock { __typename ...StoryTextBlockFragment ...StoryStickerBlockFragment ...StoryMentionStickerBlockFragment }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StoryClipBlock on StoryClipBlock { clip { __typename ...ClipModelFragment } zoomOption clipAsset { __typename ...ClipAssetFragment } }  fragment StoryGradientBackgroundBlock on StoryGradientBackgroundBlock { colors direction assetURL }  fragment StoryImageBackgroundBlock on StoryImageBackgroundBlock { assetURL }  fragment StoryTwitchImageBackgroundBlock on StoryTwitchImageBackgroundBlock { assetkey assetURL }  fragment StoryBaseLayerDataBlockFragment on StoryBaseLayerDataBlock { __typename ...StoryClipBlock ...StoryGradientBackgroundBlock ...StoryImageBackgroundBlock ...StoryTwitchImageBackgroundBlock }  fragment VideoAssetRenditionFragment on VideoAssetRendition { url width height }  fragment StoryContentFragment on StoryContent { caption { __typename ...StoryTextTokenFragment } interactiveLayers { __typename ...StoryInteractiveLayerDataBlockFragment } baseLayer { __typename ...StoryBaseLayerDataBlockFragment } thumbnailAssetURL flattenedAsset { renditions { __typename ...VideoAssetRenditionFragment } } }  fragment StoryFragment on Story { id creator { __typename ...StoryCreatorInfoFragment } segmentType anchorType createdAt expiredAt content { __typename ...StoryContentFragment } visibilityStatus views sourceType }"
  }
}
