/*
 * Defines an Apollo GraphQL query that fetches many stories in one request from a list of inputs.
 * The data class carries the variables: serializeVariables writes them through the generated
 * variables adapter, and adapter() returns the response adapter that parses the JSON reply into
 * Data. rootField describes the selection tree under the Query root type, taken from the generated
 * selections. The parsed result goes from Data to BatchStoriesByID to a list of Result entries.
 * Each Result has an optional error code and an optional Story, and the Story's fields are held in
 * StoryFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BatchStoriesByIdQuery_ResponseAdapter
import tv.twitch.gql.adapter.BatchStoriesByIdQuery_VariablesAdapter
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.selections.BatchStoriesByIdQuerySelections
import tv.twitch.gql.type.BatchStoriesByIdErrorCode
import tv.twitch.gql.type.BatchStoriesByIdInput

data class BatchStoriesByIdQuery(
  val stories: List<BatchStoriesByIdInput>,
  val includeClipIsFeatured: Optional<Boolean> = Optional.Absent,
) : Query<BatchStoriesByIdQuery.Data> {
  /**
   * Returns a fixed hash that identifies this exact operation text; Apollo can send it in place of
   * the full document, so it must change whenever OPERATION_DOCUMENT changes.
   */
  override fun id(): String = "55769c805f0eb76dbdf4a2c7e5912022d915c561eab2d4d56981af9c885be37d"

  /**
   * Returns the full query text with every fragment it depends on, because the server needs all
   * referenced fragments in one document.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "BatchStoriesByIdQuery"

  /**
   * Uses this instance as the source of variable values, so stories and includeClipIsFeatured are
   * written exactly as held in the data class.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BatchStoriesByIdQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads and writes a JSON object.
   */
  override fun adapter(): Adapter<Data> = BatchStoriesByIdQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named data, typed as the schema's Query type, and attaches the generated
   * selections so the response can be walked against the same shape the query asks for.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.Companion.type
    ).
    selections(BatchStoriesByIdQuerySelections.__root).
    build()
  }

  /**
   * batchStoriesByID is nullable, so a null root field yields Data with no batch at all rather
   * than an empty list.
   */
  data class Data(
    val batchStoriesByID: BatchStoriesByID?,
  ) : Query.Data

  data class BatchStoriesByID(
    val result: List<Result>,
  )

  /**
   * An entry is per requested story; code and story are both nullable, so callers must handle an
   * entry carrying an error code, a story, or neither.
   */
  data class Result(
    val code: BatchStoriesByIdErrorCode?,
    val story: Story?,
  )

  /**
   * __typename is kept beside the fragment because the query selects __typename before spreading
   * StoryFragment; storyFragment holds the fragment's fields read from that same object.
   */
  data class Story(
    val __typename: String,
    val storyFragment: StoryFragment,
  )

  companion object {
    /**
     * ${'$'} produces a literal dollar sign so the GraphQL variables are not taken as Kotlin
     * string templates. The clip selection fixes playerType clips and platform android for the
     * playback token, and aliases thumbnailURL three times as tiny, small and medium at heights
     * 45, 147 and 272.
     */
    val OPERATION_DOCUMENT: String = "query BatchStoriesByIdQuery(${'$'}stories: [BatchStoriesByIdInput!]!, ${'$'}includeClipIsFeatured: Boolean = false ) { batchStoriesByID(input: ${'$'}stories) { result { code story { __typename ...StoryFragment } } } }  fragment StoryCreatorInfoFragment on User { id displayName profileImageURL(width: 150) primaryColorHex stream { game { name } viewersCount } lastBroadcast { startedAt } }  fragment StoryPlainTextToken on StoryPlainTextToken { plainText }  fragment StoryEmoteToken on StoryEmoteToken { id emoteCode }  fragment StoryMentionToken on StoryMentionToken { id userName }  fragment StoryTextTokenFragment on StoryTextToken { __typename ...StoryPlainTextToken ...StoryEmoteToken ...StoryMentionToken }  fragment StoryLayerPlacementFragment on StoryLayerPlacement { scale positionX positionY rotation zIndex }  fragment StoryTextBlockFragment on StoryTextBlock { textTokens { __typename ...StoryTextTokenFragment } textBoxWidth style { color font isBold isItalic } placement { __typename ...StoryLayerPlacementFragment } assetURL }  fragment StoryStickerBlockFragment on StoryStickerBlock { emote { id emoteCode } placement { __typename ...StoryLayerPlacementFragment } }  fragment StoryMentionStickerBlockFragment on StoryMentionStickerBlock { mention { userName mentionedUser { __typename ...StoryCreatorInfoFragment } } assetURL placement { __typename ...StoryLayerPlacementFragment } interactiveArea { width height } }  fragment StoryInteractiveLayerDataBlockFragment on StoryInteractiveLayerDataBlock { __typename ...StoryTextBlockFragment ...StoryStickerBlockFragment ...StoryMentionStickerBlockFragment }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: ${'$'}includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StoryClipBlock on StoryClipBlock { clip { __typename ...ClipModelFragment } zoomOption clipAsset { __typename ...ClipAssetFragment } }  fragment StoryGradientBackgroundBlock on StoryGradientBackgroundBlock { colors direction assetURL }  fragment StoryImageBackgroundBlock on StoryImageBackgroundBlock { assetURL }  fragment StoryTwitchImageBackgroundBlock on StoryTwitchImageBackgroundBlock { assetkey assetURL }  fragment StoryBaseLayerDataBlockFragment on StoryBaseLayerDataBlock { __typename ...StoryClipBlock ...StoryGradientBackgroundBlock ...StoryImageBackgroundBlock ...StoryTwitchImageBackgroundBlock }  fragment VideoAssetRenditionFragment on VideoAssetRendition { url width height }  fragment StoryContentFragment on StoryContent { caption { __typename ...StoryTextTokenFragment } interactiveLayers { __typename ...StoryInteractiveLayerDataBlockFragment } baseLayer { __typename ...StoryBaseLayerDataBlockFragment } thumbnailAssetURL flattenedAsset { renditions { __typename ...VideoAssetRenditionFragment } } }  fragment StoryFragment on Story { id creator { __typename ...StoryCreatorInfoFragment } segmentType anchorType createdAt expiredAt content { __typename ...StoryContentFragment } visibilityStatus views sourceType }"
  }
}
