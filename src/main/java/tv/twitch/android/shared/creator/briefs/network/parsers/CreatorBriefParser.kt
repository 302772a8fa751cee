/*
 * Turns a GraphQL story fragment into a CreatorBrief, or null when required parts are absent or
 * unrecognized. parseCreatorBrief is the entry point. It builds the creator through
 * CreatorBriefCreatorInfoParser, maps the enum fields, parses both timestamps with CoreDateUtil,
 * and hands the base layer, interactive layers, caption and video renditions to private helpers.
 * Clip blocks go through CoreClipModelParser. List entries that lack required data are dropped
 * individually, while an unknown audience, a missing or unknown visibility status, or no usable
 * base layer rejects the whole brief.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefInteractiveItemData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.data.models.MentionStickerInteractiveArea
import tv.twitch.android.shared.creator.briefs.data.models.Placement
import tv.twitch.android.shared.creator.briefs.data.models.VideoAsset
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.fragment.StoryClipBlock
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.fragment.StoryGradientBackgroundBlock
import tv.twitch.gql.fragment.StoryImageBackgroundBlock
import tv.twitch.gql.fragment.StoryLayerPlacementFragment
import tv.twitch.gql.fragment.StoryMentionStickerBlockFragment
import tv.twitch.gql.fragment.StoryStickerBlockFragment
import tv.twitch.gql.fragment.StoryTextBlockFragment
import tv.twitch.gql.fragment.StoryTwitchImageBackgroundBlock
import tv.twitch.gql.type.StoryClipZoomOptions
import tv.twitch.gql.type.StorySourceType
import tv.twitch.gql.type.StoryTargetAudience
import tv.twitch.gql.type.StoryVisibilityStatus

class CreatorBriefParser @Inject constructor(
    private val dateUtil: CoreDateUtil,
    private val creatorInfoParser: CreatorBriefCreatorInfoParser,
    private val clipModelParser: CoreClipModelParser,
) {
    /**
     * The `?: return null` inside the constructor arguments exits this whole function, not just
     * that argument, so a missing visibility status or base layer yields no brief. Each timestamp
     * is kept both parsed and as its raw string. Views default to 0.
     */
    fun parseCreatorBrief(storyFragment: StoryFragment): CreatorBrief? {
        val id = storyFragment.id
        val user = parseCreatorUserModel(storyFragment) ?: return null
        val targetAudience = storyFragment.segmentType.toTargetAudience()
            ?: return null

        return CreatorBrief(
            id = id,
            creator = user,
            audience = targetAudience,
            visibilityStatus = storyFragment.visibilityStatus
                ?.toVisibilityStatus()
                ?: return null,
            createdAt = dateUtil.parseRFC3339FormatDateString(storyFragment.createdAt),
            createdAtString = storyFragment.createdAt,
            expiredAt = dateUtil.parseRFC3339FormatDateString(storyFragment.expiredAt),
            expiredAtString = storyFragment.expiredAt,
            description = parseDescription(storyFragment),
            baseLayer = parseBaseLayer(storyFragment) ?: return null,
            interactiveLayers = parseInteractiveLayer(storyFragment),
            flattenedAsset = parseFlattenedAsset(storyFragment),
            thumbnailUrl = storyFragment.content?.storyContentFragment?.thumbnailAssetURL,
            views = storyFragment.views ?: 0,
            sourceType = storyFragment.sourceType.toSourceType()
        )
    }

    private fun parseCreatorUserModel(fragment: StoryFragment): CreatorBriefCreatorInfoModel? {
        // The let only forwards the creator-info fragment, so the result here is never null.
        fragment.creator.storyCreatorInfoFragment.let {
            return creatorInfoParser.parseCreatorInfo(it)
        }
    }

    /**
     * Keeps only plain-text caption tokens and joins them with joinToString's default ", "
     * separator. For example, tokens "Hi" and "there" become "Hi, there". Missing content or
     * caption gives an empty string.
     */
    private fun parseDescription(fragment: StoryFragment): String {
        return fragment.content?.storyContentFragment?.caption
            ?.mapNotNull { token -> token.storyTextTokenFragment.storyPlainTextToken?.plainText }
            .orEmpty()
            .joinToString()
    }

    /**
     * Uses the structured base layer only when it holds exactly one block of a recognized kind.
     * Zero or two blocks, or a clip that fails to parse, fall through to the fallback. There, any
     * flattened video rendition gives Video; otherwise the result is null, and parseCreatorBrief
     * rejects the brief.
     */
    private fun parseBaseLayer(fragment: StoryFragment): CreatorBriefBaseLayerData? {
        val baseLayer = fragment.content?.storyContentFragment?.baseLayer
        baseLayer?.let {
            if (it.size == 1) {
                val block = it[0].storyBaseLayerDataBlockFragment

                // Block kinds are checked in a fixed order, so if several are set, clip beats
                // gradient, which beats image, which beats Twitch image.
                val baseLayerData: CreatorBriefBaseLayerData? = when {
                    block.storyClipBlock != null -> block.storyClipBlock?.toBaseLayerData()
                    block.storyGradientBackgroundBlock != null -> block.storyGradientBackgroundBlock?.toBaseLayerData()
                    block.storyImageBackgroundBlock != null -> block.storyImageBackgroundBlock?.toBaseLayerData()
                    block.storyTwitchImageBackgroundBlock != null -> block.storyTwitchImageBackgroundBlock?.toBaseLayerData()
                    else -> null
                }

                baseLayerData?.let {
                    return baseLayerData
                }
            }
        }

        // isNullOrEmpty covers both a missing renditions list and an empty one.
        fragment.content?.storyContentFragment?.flattenedAsset?.renditions.let {
            if (!it.isNullOrEmpty()) {
                return CreatorBriefBaseLayerData.Video
            }
        }

        return null
    }

    /**
     * Renditions without a URL are skipped, and a missing width or height becomes 0. No content or
     * no renditions gives an empty list.
     */
    private fun parseFlattenedAsset(fragment: StoryFragment): List<VideoAsset> =
        fragment.content?.storyContentFragment?.flattenedAsset?.renditions?.mapNotNull {
            it.videoAssetRenditionFragment.url?.let { url ->
                VideoAsset(
                    url = url,
                    width = it.videoAssetRenditionFragment.width ?: 0,
                    height = it.videoAssetRenditionFragment.height ?: 0
                )
            }
        } ?: emptyList()

    /**
     * Each layer takes the first non-null block in the order mention sticker, sticker, text.
     * Unknown blocks, and items whose converter returns null, are skipped, so one bad layer does
     * not reject the brief.
     */
    private fun parseInteractiveLayer(fragment: StoryFragment): List<CreatorBriefInteractiveItemData> =
        fragment.content?.storyContentFragment?.interactiveLayers?.mapNotNull {
            with(it.storyInteractiveLayerDataBlockFragment) {
                when {
                    storyMentionStickerBlockFragment != null ->
                        this.storyMentionStickerBlockFragment?.toInteractiveMentionItemData()
                    storyStickerBlockFragment != null ->
                        this.storyStickerBlockFragment?.toInteractiveItemData()
                    storyTextBlockFragment != null ->
                        this.storyTextBlockFragment?.toInteractiveItemData()
                    else -> null
                }
            }
        } ?: emptyList()

    /**
     * Placement is the only required part; without it, the inner return makes the result null. A
     * missing mention name becomes empty, an absent mentioned user stays null, and missing
     * interactive-area sizes become 0.0.
     */
    private fun StoryMentionStickerBlockFragment.toInteractiveMentionItemData(): CreatorBriefInteractiveItemData.MentionSticker? {
        return CreatorBriefInteractiveItemData.MentionSticker(
            mentionedName = mention?.userName.orEmpty(),
            mentionedUser = mention?.mentionedUser?.storyCreatorInfoFragment?.let {
                creatorInfoParser.parseCreatorInfo(
                    it
                )
            },
            assetUrl = this.assetURL,
            interactiveArea = MentionStickerInteractiveArea(
                width = interactiveArea?.width ?: 0.0,
                height = interactiveArea?.height ?: 0.0
            ),
            placement = placement
                ?.storyLayerPlacementFragment
                ?.toPlacementModel()
                ?: return null
        )
    }

    /**
     * Null when the clip model cannot be parsed. The asset is parsed from the clip fragment plus
     * this block's own clip asset when both exist; otherwise the model's defaultAsset is used.
     * fillClip is true only for the FILL zoom option.
     */
    private fun StoryClipBlock.toBaseLayerData(): CreatorBriefBaseLayerData.Clip? {
        val clipModel = clipModelParser.parseClipModel(
            data = clip?.clipModelFragment
        )

        return clipModel?.let {
            CreatorBriefBaseLayerData.Clip(
                clipModel = it,
                clipAsset =
                    clip
                        ?.clipModelFragment
                        ?.let { fragment ->
                            this@toBaseLayerData.clipAsset
                                ?.clipAssetFragment
                                ?.let { assetFragment ->
                                    clipModelParser.parseClipAsset(fragment, assetFragment)
                                }
                        }
                        ?: clipModel.defaultAsset,
                fillClip = zoomOption == StoryClipZoomOptions.FILL
            )
        }
    }

    private fun StoryGradientBackgroundBlock.toBaseLayerData() =
        CreatorBriefBaseLayerData.Color(
            assetUrl = assetURL
        )

    private fun StoryImageBackgroundBlock.toBaseLayerData() =
        CreatorBriefBaseLayerData.Image(
            assetUrl = assetURL
        )

    private fun StoryTwitchImageBackgroundBlock.toBaseLayerData() =
        CreatorBriefBaseLayerData.TwitchImage(
            assetUrl = assetURL
        )

    private fun StoryTextBlockFragment.toInteractiveItemData(): CreatorBriefInteractiveItemData.Text? {
        // Text items are dropped when they have no placement.
        return CreatorBriefInteractiveItemData.Text(
            assetUrl = assetURL,
            placement = placement
                ?.storyLayerPlacementFragment
                ?.toPlacementModel()
                ?: return null
        )
    }

    private fun StoryStickerBlockFragment.toInteractiveItemData(): CreatorBriefInteractiveItemData.Emote? {
        // Needs an emote with a non-null id plus a placement. run rebinds `this` to the emote, so
        // the labeled `this` is needed to reach the sticker block's placement.
        return emote?.run {
            id?.let {
                CreatorBriefInteractiveItemData.Emote(
                    emoteId = it,
                    emoteCode = emoteCode,
                    placement = this@toInteractiveItemData.placement
                        ?.storyLayerPlacementFragment
                        ?.toPlacementModel()
                        ?: return null
                )
            }
        }
    }

    /**
     * Numeric placement fields are converted to Float for the model, while zIndex passes through
     * unchanged.
     */
    private fun StoryLayerPlacementFragment.toPlacementModel() =
        Placement(
            scale = scale.toFloat(),
            positionX = positionX.toFloat(),
            positionY = positionY.toFloat(),
            rotation = rotation.toFloat(),
            zIndex = zIndex
        )

    /**
     * An unrecognized audience maps to null, which makes parseCreatorBrief drop the brief.
     */
    private fun StoryTargetAudience.toTargetAudience(): CreatorBriefTargetAudience? =
        when (this) {
            StoryTargetAudience.PUBLIC -> CreatorBriefTargetAudience.Public
            StoryTargetAudience.SUBSCRIBERS -> CreatorBriefTargetAudience.SubscribersOnly
            StoryTargetAudience.UNKNOWN__ -> null
        }

    /**
     * An unrecognized status maps to null, which also rejects the brief.
     */
    private fun StoryVisibilityStatus.toVisibilityStatus(): CreatorBrief.VisibilityStatus? =
        when (this) {
            StoryVisibilityStatus.ACTIVE -> CreatorBrief.VisibilityStatus.ACTIVE
            StoryVisibilityStatus.PENDING -> CreatorBrief.VisibilityStatus.PENDING
            StoryVisibilityStatus.EXPIRED -> CreatorBrief.VisibilityStatus.EXPIRED
            StoryVisibilityStatus.UNKNOWN__ -> null
        }

    /**
     * Unlike audience and visibility, the source type never rejects a brief, because null and
     * unrecognized values both become DEFAULT.
     */
    private fun StorySourceType?.toSourceType(): CreatorBrief.SourceType =
        when (this) {
            null -> CreatorBrief.SourceType.DEFAULT
            StorySourceType.DEFAULT -> CreatorBrief.SourceType.DEFAULT
            StorySourceType.RECOMMENDED -> CreatorBrief.SourceType.RECOMMENDED
            StorySourceType.UNKNOWN__ -> CreatorBrief.SourceType.DEFAULT
        }
}
