/*
 * Describes a GraphQL query that fetches the story preview for one channel and gives the Apollo
 * runtime each piece it needs to run it. The instance holds the variables, `serializeVariables`
 * writes them out, and `document()`, `id()` and `rootField()` describe the operation itself.
 * `adapter()` turns the JSON response into the nested `Data` → `StoryPreviewForChannel` → `Story`
 * classes. The story content arrives as a `StoryFragment`, so its many nested fragments are parsed
 * in one place.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChannelBriefPreviewQuery_ResponseAdapter.Data as ChannelBriefPreviewQuery_ResponseAdapterData
import tv.twitch.gql.adapter.ChannelBriefPreviewQuery_VariablesAdapter
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.selections.ChannelBriefPreviewQuerySelections
import tv.twitch.gql.type.StoryFeatureCapability

/**
 * The two optional variables default to `Optional.Absent`, which is not the same as a present
 * null. If `$includeClipIsFeatured` is not supplied, the document's own default of false applies.
 */
data class ChannelBriefPreviewQuery(
  val channelID: String,
  val capabilities: Optional<List<StoryFeatureCapability>> = Optional.Absent,
  val includeClipIsFeatured: Optional<Boolean> = Optional.Absent,
) : Query<ChannelBriefPreviewQuery.Data> {
  /**
   * Returns a fixed identifier string; it is the same for every instance, whatever the variables
   * hold.
   */
  override fun id(): String = "e5041bebee71624e33493d3e2757b4d3e375da406639935012a4df9ad5ee127b"

  /**
   * Each call returns the same text from the companion getter.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ChannelBriefPreview"

  /**
   * Passes this whole instance to the variables adapter, which reads `channelID`, `capabilities`
   * and `includeClipIsFeatured` from it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChannelBriefPreviewQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * `obj()` wraps the `Data` adapter so it reads a whole JSON object into `Data`.
   */
  override fun adapter(): Adapter<Data> = ChannelBriefPreviewQuery_ResponseAdapterData.obj()

  /**
   * Builds a root field named "data" of the schema's `Query` type. Its selection tree mirrors the
   * fields in the document text, in a form that does not require parsing that text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(ChannelBriefPreviewQuerySelections.__root).build()

  /**
   * `storyPreviewForChannel` is nullable, so a channel with no preview yields a `Data` holding
   * null rather than an error.
   */
  data class Data(
    val storyPreviewForChannel: StoryPreviewForChannel?,
  ) : Query.Data

  /**
   * `hasUnseenStory` is always present, but `story` can be null, so a preview can exist without a
   * story attached.
   */
  data class StoryPreviewForChannel(
    val id: String,
    val hasUnseenStory: Boolean,
    val story: Story?,
  )

  /**
   * `__typename` is kept because the document selects it next to the fragment spread.
   * `storyFragment` holds the fields that `StoryFragment` selects on `Story`.
   */
  data class Story(
    val __typename: String,
    val storyFragment: StoryFragment,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query ChannelBriefPreview(\$channelID: ID!, \$capabilities: [StoryFeatureCapability!], \$includeClipIsFeatured: Boolean = false ) { storyPreviewForChannel(channelID: \$channelID, capabilities: \$capabilities) { id hasUnseenStory story { __typename ...StoryFragment } } }  fragment StoryCreatorInfoFragment on User { id displayName profileImageURL(width: 150) primaryColorHex stream { game { name } viewersCount } lastBroadcast { startedAt } }  fragment StoryPlainTextToken on StoryPlainTextToken { plainText }  fragment StoryEmoteToken on StoryEmoteToken { id emoteCode }  fragment StoryMentionToken on StoryMentionToken { id userName }  fragment StoryTextTokenFragment on StoryTextToken { __typename ...StoryPlainTextToken ...StoryEmoteToken ...StoryMentionToken }  fragment StoryLayerPlacementFragment on StoryLayerPlacement { scale positionX positionY rotation zIndex }  fragment StoryTextBlockFragment on StoryTextBlock { textTokens { __typename ...StoryTextTokenFragment } textBoxWidth style { color font isBold isItalic } placement { __typename ...StoryLayerPlacementFragment } assetURL }  fragment StoryStickerBlockFragment on StoryStickerBlock { emote { id emoteCode } placement { __typename ...StoryLayerPlacementFragment } }  fragment StoryMentionStickerBlockFragment on StoryMentionStickerBlock { mention { userName mentionedUser { __typename ...StoryCreatorInfoFragment } } assetURL placement { __typename ...StoryLayerPlacementFragment } interactiveArea { width height } }  fragment StoryInteractiveLayerDataBlockFragment on StoryInteractiveLayerDataBlock { __typename ...StoryTextBlockFragment ...StoryStickerBlockFragment ...StoryMentionStickerBlockFragment }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StoryClipBlock on StoryClipBlock { clip { __typename ...ClipModelFragment } zoomOption clipAsset { __typename ...ClipAssetFragment } }  fragment StoryGradientBackgroundBlock on StoryGradientBackgroundBlock { colors direction assetURL }  fragment StoryImageBackgroundBlock on StoryImageBackgroundBlock { assetURL }  fragment StoryTwitchImageBackgroundBlock on StoryTwitchImageBackgroundBlock { assetkey assetURL }  fragment StoryBaseLayerDataBlockFragment on StoryBaseLayerDataBlock { __typename ...StoryClipBlock ...StoryGradientBackgroundBlock ...StoryImageBackgroundBlock ...StoryTwitchImageBackgroundBlock }  fragment VideoAssetRenditionFragment on VideoAssetRendition { url width height }  fragment StoryContentFragment on StoryContent { caption { __typename ...StoryTextTokenFragment } interactiveLayers { __typename ...StoryInteractiveLayerDataBlockFragment } baseLayer { __typename ...StoryBaseLayerDataBlockFragment } thumbnailAssetURL flattenedAsset { renditions { __typename ...VideoAssetRenditionFragment } } }  fragment StoryFragment on Story { id creator { __typename ...StoryCreatorInfoFragment } segmentType anchorType createdAt expiredAt content { __typename ...StoryContentFragment } visibilityStatus views sourceType }"
  }
}
