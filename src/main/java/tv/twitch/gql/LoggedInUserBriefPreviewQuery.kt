/*
 * Describes one GraphQL read for the signed-in creator's own story preview, with its two optional
 * variables and the typed classes its result is read into. The class pairs an operation id, name
 * and query text with two adapters: the variables adapter writes `capabilities` and
 * `includeClipIsFeatured` to JSON, and the response adapter builds `Data`. The result nests as
 * `Data`, then `StoryPreviewsWithOrder`, then `CreatorSelfPreview`, then `Story`. `Story` keeps
 * its `__typename` and hands the rest of its fields to `StoryFragment`. Every class compares by
 * value, so two queries with the same variables are equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.LoggedInUserBriefPreviewQuery_ResponseAdapter
import tv.twitch.gql.adapter.LoggedInUserBriefPreviewQuery_VariablesAdapter
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.selections.LoggedInUserBriefPreviewQuerySelections
import tv.twitch.gql.type.StoryFeatureCapability

/**
 * Both parameters default to `Optional.Absent`, which is distinct from `Present(null)`; the query
 * text declares `$includeClipIsFeatured` with a default of false, so an absent flag leaves
 * `isFeatured` out of the selection.
 */
class LoggedInUserBriefPreviewQuery(
  capabilities: Optional<List<StoryFeatureCapability>> = Optional.Absent,
  includeClipIsFeatured: Optional<Boolean> = Optional.Absent
) : Query<LoggedInUserBriefPreviewQuery.Data> {
  /**
   * Carried into the `storyPreviewsWithOrder` input as `capabilities`, beside fixed `limit: 0
   * offset: 0` literals.
   */
  val capabilities: Optional<List<StoryFeatureCapability>>

  val includeClipIsFeatured: Optional<Boolean>

  init {
    // Copies the constructor arguments into the declared properties; `equals`, `hashCode`,
    // `toString` and the variables adapter all read these two fields.
    this.capabilities = capabilities;this.includeClipIsFeatured = includeClipIsFeatured
  }

  override fun id(): String = ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which reads `capabilities` and `includeClipIsFeatured`
   * from this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    LoggedInUserBriefPreviewQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * `Adapters.obj` wraps the response adapter for the `Data` object, and that adapter parses the
   * JSON under `data` into the nested classes below.
   */
  override fun adapter(): Adapter<LoggedInUserBriefPreviewQuery.Data> =
      Adapters.obj(LoggedInUserBriefPreviewQuery_ResponseAdapter.Data)

  /**
   * Describes the selection tree rooted at a field named "data" of the schema's `Query` type, so
   * the response can be matched field by field without reparsing the query text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(LoggedInUserBriefPreviewQuerySelections.__root)
    .build()

  /**
   * Equality covers the two variables only, since the query text, id and name are the same for
   * every instance.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoggedInUserBriefPreviewQuery) return false

    return capabilities == other.capabilities &&
        includeClipIsFeatured == other.includeClipIsFeatured
  }

  /**
   * Combines the two field hashes with the usual multiplier of 31, so equal queries give equal
   * hashes; for field hashes 5 and 7 the result is 31*5+7 = 162.
   */
  override fun hashCode(): Int {
    var result = capabilities.hashCode()
    result = 31 * result + includeClipIsFeatured.hashCode()
    return result
  }

  override fun toString(): String {
    return "LoggedInUserBriefPreviewQuery(capabilities=$capabilities, includeClipIsFeatured=$includeClipIsFeatured)"
  }

  /**
   * `storyPreviewsWithOrder` is nullable, so callers must handle a missing preview section before
   * reaching the creator's preview.
   */
  class Data(
    val storyPreviewsWithOrder: StoryPreviewsWithOrder?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      return storyPreviewsWithOrder == other.storyPreviewsWithOrder
    }

    override fun hashCode(): Int =
        storyPreviewsWithOrder.hashCode()

    override fun toString(): String {
      return "Data(storyPreviewsWithOrder=$storyPreviewsWithOrder)"
    }
  }

  /**
   * Carries only `creatorSelfPreview`, even though the server field may return more; it is null
   * when there is no self-preview.
   */
  class StoryPreviewsWithOrder(
    val creatorSelfPreview: CreatorSelfPreview?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StoryPreviewsWithOrder) return false

      return creatorSelfPreview == other.creatorSelfPreview
    }

    override fun hashCode(): Int =
        creatorSelfPreview.hashCode()

    override fun toString(): String {
      return "StoryPreviewsWithOrder(creatorSelfPreview=$creatorSelfPreview)"
    }
  }

  /**
   * `id` and `hasUnseenStory` are non-null, while `story` may be null, for example when the
   * creator has no story to preview.
   */
  class CreatorSelfPreview(
    val id: String,
    val hasUnseenStory: Boolean,
    val story: Story?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreatorSelfPreview) return false

      return id == other.id &&
          hasUnseenStory == other.hasUnseenStory &&
          story == other.story
    }

    /**
     * Folds `id`, `hasUnseenStory` and `story` in that order; a null `story` hashes to 0.
     */
    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + hasUnseenStory.hashCode()
      result = 31 * result + story.hashCode()
      return result
    }

    override fun toString(): String {
      return "CreatorSelfPreview(id=$id, hasUnseenStory=$hasUnseenStory, story=$story)"
    }
  }

  /**
   * `__typename` stays outside the fragment so the concrete type of the story object is kept, and
   * all the requested story fields are read through `storyFragment`.
   */
  class Story(
    val __typename: String,
    val storyFragment: StoryFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Story) return false

      return __typename == other.__typename &&
          storyFragment == other.storyFragment
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + storyFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "Story(__typename=$__typename, storyFragment=$storyFragment)"
    }
  }

  companion object {
    /**
     * Operation id returned by `id()`; it must stay paired with `OPERATION_DOCUMENT`, and any
     * change to the query text needs a matching id.
     */
    const val ID: String =
        "ff1510ffd6445816bd7d6d599af0bb03a15097d940578178781e2c965e804254"

    /**
     * Full query text, including every fragment that `StoryFragment` pulls in, and the literal
     * `playerType: "clips" platform: "android"` for the clip playback token.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query LoggedInUserBriefPreview(\$capabilities: [StoryFeatureCapability!], \$includeClipIsFeatured: Boolean = false ) { storyPreviewsWithOrder(input: { limit: 0 offset: 0 capabilities: \$capabilities } ) { creatorSelfPreview { id hasUnseenStory story { __typename ...StoryFragment } } } }  fragment StoryCreatorInfoFragment on User { id displayName profileImageURL(width: 150) primaryColorHex stream { game { name } viewersCount } lastBroadcast { startedAt } }  fragment StoryPlainTextToken on StoryPlainTextToken { plainText }  fragment StoryEmoteToken on StoryEmoteToken { id emoteCode }  fragment StoryMentionToken on StoryMentionToken { id userName }  fragment StoryTextTokenFragment on StoryTextToken { __typename ...StoryPlainTextToken ...StoryEmoteToken ...StoryMentionToken }  fragment StoryLayerPlacementFragment on StoryLayerPlacement { scale positionX positionY rotation zIndex }  fragment StoryTextBlockFragment on StoryTextBlock { textTokens { __typename ...StoryTextTokenFragment } textBoxWidth style { color font isBold isItalic } placement { __typename ...StoryLayerPlacementFragment } assetURL }  fragment StoryStickerBlockFragment on StoryStickerBlock { emote { id emoteCode } placement { __typename ...StoryLayerPlacementFragment } }  fragment StoryMentionStickerBlockFragment on StoryMentionStickerBlock { mention { userName mentionedUser { __typename ...StoryCreatorInfoFragment } } assetURL placement { __typename ...StoryLayerPlacementFragment } interactiveArea { width height } }  fragment StoryInteractiveLayerDataBlockFragment on StoryInteractiveLayerDataBlock { __typename ...StoryTextBlockFragment ...StoryStickerBlockFragment ...StoryMentionStickerBlockFragment }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }  fragment StoryClipBlock on StoryClipBlock { clip { __typename ...ClipModelFragment } zoomOption clipAsset { __typename ...ClipAssetFragment } }  fragment StoryGradientBackgroundBlock on StoryGradientBackgroundBlock { colors direction assetURL }  fragment StoryImageBackgroundBlock on StoryImageBackgroundBlock { assetURL }  fragment StoryTwitchImageBackgroundBlock on StoryTwitchImageBackgroundBlock { assetkey assetURL }  fragment StoryBaseLayerDataBlockFragment on StoryBaseLayerDataBlock { __typename ...StoryClipBlock ...StoryGradientBackgroundBlock ...StoryImageBackgroundBlock ...StoryTwitchImageBackgroundBlock }  fragment VideoAssetRenditionFragment on VideoAssetRendition { url width height }  fragment StoryContentFragment on StoryContent { caption { __typename ...StoryTextTokenFragment } interactiveLayers { __typename ...StoryInteractiveLayerDataBlockFragment } baseLayer { __typename ...StoryBaseLayerDataBlockFragment } thumbnailAssetURL flattenedAsset { renditions { __typename ...VideoAssetRenditionFragment } } }  fragment StoryFragment on Story { id creator { __typename ...StoryCreatorInfoFragment } segmentType anchorType createdAt expiredAt content { __typename ...StoryContentFragment } visibilityStatus views sourceType }"

    /**
     * Must match the operation name inside `OPERATION_DOCUMENT`, which is
     * "LoggedInUserBriefPreview" without a "Query" suffix.
     */
    const val OPERATION_NAME: String = "LoggedInUserBriefPreview"
  }
}
