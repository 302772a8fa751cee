/*
 * Converts creator brief compositions, overlay items, audience choices and permission settings
 * into the generated GraphQL story input types, and converts server permission enums back into app
 * settings. A story's base layer comes from toBaseLayerInput, which picks the clip, text or camera
 * builder by composition type. Overlays go through toInteractiveLayerInputs, which picks a builder
 * by item type and uses the item's list index as its z-index. Lists are sent as Optional.Absent
 * rather than empty. Null or unmatched server permissions fall back to FOLLOWING.
 */
package tv.twitch.android.shared.creator.briefs.network

import com.apollographql.apollo3.api.Optional
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.ui.kit.resources.R.color
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.data.models.StoryPermissionSetting
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.emote.InteractiveEmoteItem
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem
import tv.twitch.gql.type.StoryBaseLayerInput
import tv.twitch.gql.type.StoryClipBlockInput
import tv.twitch.gql.type.StoryClipPermission
import tv.twitch.gql.type.StoryClipZoomOptionsInput
import tv.twitch.gql.type.StoryEmoteTokenInput
import tv.twitch.gql.type.StoryGradientBackgroundBlockInput
import tv.twitch.gql.type.StoryImageBackgroundBlockInput
import tv.twitch.gql.type.StoryInteractiveLayerInput
import tv.twitch.gql.type.StoryLayerPlacementInput
import tv.twitch.gql.type.StoryMentionPermission
import tv.twitch.gql.type.StoryMentionStickerBlockInput
import tv.twitch.gql.type.StoryMentionStickerInteractiveAreaInput
import tv.twitch.gql.type.StoryMentionTokenInput
import tv.twitch.gql.type.StoryStickerBlockInput
import tv.twitch.gql.type.StoryTargetAudienceInput
import tv.twitch.gql.type.StoryTextBackground
import tv.twitch.gql.type.StoryTextBlockInput
import tv.twitch.gql.type.StoryTextFontInput
import tv.twitch.gql.type.StoryTextStyleInput
import tv.twitch.gql.type.StoryTextTokenInput
import tv.twitch.gql.type.StoryTwitchImageBackgroundBlockInput
import tv.twitch.gql.type.StoryVideoAssetBackgroundBlockInput

/**
 * With no clipModel this returns a StoryBaseLayerInput built from its default arguments, so it
 * never returns null. fillClip picks FILL or FIT. clipAssetID is absent when clipAsset or its id
 * is null.
 */
fun CreatorBriefCompositionType.Clip.toClipBaseLayerInput() =
    clipModel?.let {
        StoryBaseLayerInput(
            clip = Optional.Present(
                StoryClipBlockInput(
                    clipSlug = it.clipSlugId,
                    zoomOption = if (fillClip) StoryClipZoomOptionsInput.FILL else StoryClipZoomOptionsInput.FIT,
                    clipAssetID = Optional.presentIfNotNull(clipAsset?.id)
                )
            )
        )
    } ?: StoryBaseLayerInput()

/**
 * The when is an expression with no else branch, so adding a StoriesBackground subtype means
 * adding a branch here. A missing assetKey is sent as an empty string in both branches.
 */
fun CreatorBriefCompositionType.Text.toGradientBaseLayerInput(): StoryBaseLayerInput =
    when (background) {
        is StoriesBackground.StoriesColorBackground -> {
            // A color background sends its colors as strings with a fixed direction of 0.0.
            StoryBaseLayerInput(
                gradientBackground = Optional.Present(
                    StoryGradientBackgroundBlockInput(
                        colors = Optional.Present((background as StoriesBackground.StoriesColorBackground).colorsAsStrings()),
                        direction = 0.0,
                        assetURL = assetKey.orEmpty()
                    )
                )
            )
        }

        is StoriesBackground.StoriesServerBackground -> {
            // A server-provided background sends only the asset key, with no colors.
            StoryBaseLayerInput(
                twitchImageBackground = Optional.Present(
                    StoryTwitchImageBackgroundBlockInput(
                        assetKey = assetKey.orEmpty()
                    )
                )
            )
        }
    }

/**
 * Each field is filled on its own. An Image result sets imageBackground, placed by the given
 * layer. A Video result sets videoAssetBackground only when assetKey is non-null. Any other
 * result, or a video with no key, leaves both fields absent.
 */
fun CreatorBriefCompositionType.Camera.toCameraBaseLayerInput(layer: InteractiveBaseLayer?): StoryBaseLayerInput =
    StoryBaseLayerInput(
        imageBackground = Optional.presentIfNotNull(
            (cameraResult as? CameraResult.Image)?.let {
                StoryImageBackgroundBlockInput(
                    assetURL = assetKey.orEmpty(),
                    placement = layer.toOptionalStoryLayerPlacementInput(),
                )
            }
        ),
        videoAssetBackground = Optional.presentIfNotNull(
            (cameraResult as? CameraResult.Video)?.let { assetKey?.let { StoryVideoAssetBackgroundBlockInput(it) } }
        )
    )

/**
 * A null layer gives Absent. Scale is fixed at 1.0 and zIndex at 0 here, unlike overlay placement,
 * which uses the item's scale and list index. Relative height and width are absent whenever the
 * layer returns null for them.
 */
fun InteractiveBaseLayer?.toOptionalStoryLayerPlacementInput(): Optional<StoryLayerPlacementInput> =
    Optional.presentIfNotNull(
        this?.let {
            val position = it.normalizedPosition()

            StoryLayerPlacementInput(
                scale = 1.0,
                positionX = position.first,
                positionY = position.second,
                rotation = it.normalizedRotation(),
                zIndex = 0,
                relativeHeight = Optional.presentIfNotNull(it.relativeHeight()),
                relativeWidth = Optional.presentIfNotNull(it.relativeWidth())
            )
        }
    )

/**
 * The result always holds exactly one element, so it is always Present and the empty check never
 * applies. The layer argument is used only for Camera compositions.
 */
fun CreatorBriefCompositionType.toBaseLayerInput(
    layer: InteractiveBaseLayer?,
): Optional<List<StoryBaseLayerInput>> =
    toOptionalIfNotNullOrEmpty(
        listOf(
            when (this) {
                is CreatorBriefCompositionType.Clip -> toClipBaseLayerInput()
                is CreatorBriefCompositionType.Text -> toGradientBaseLayerInput()
                is CreatorBriefCompositionType.Camera -> toCameraBaseLayerInput(layer)
            }
        )
    )

/**
 * Unsupported item types return null, and toInteractiveLayerInputs drops them. The z value comes
 * from that caller's index.
 */
private fun toInteractiveLayerInput(item: InteractiveItem, z: Int): StoryInteractiveLayerInput? =
    when (item) {
        is InteractiveTextItem -> toTextInteractiveLayerInput(item, z)
        is InteractiveEmoteItem -> toEmoteInteractiveLayerInput(item, z)
        is InteractiveMentionStickerItem -> toMentionStickerInteractiveLayerInput(item, z)
        else -> null
    }

/**
 * The text is sent as a single plain-text token. The box width is the item's normalized width, and
 * style is derived from the item's font and color resources.
 */
private fun toTextInteractiveLayerInput(item: InteractiveTextItem, z: Int): StoryInteractiveLayerInput =
    StoryInteractiveLayerInput(
        textLayer = Optional.Present(
            StoryTextBlockInput(
                textTokens = item.toTextTokens(),
                textBoxWidth = item.normalizedWidth(),
                style = item.toTextStyleInput(),
                placement = item.toPlacementInput(z),
                assetURL = item.assetKey.orEmpty()
            )
        )
    )

/**
 * The emote sticker carries the emote's id and its token as the emote code.
 */
private fun toEmoteInteractiveLayerInput(item: InteractiveEmoteItem, z: Int): StoryInteractiveLayerInput =
    StoryInteractiveLayerInput(
        stickerLayer = Optional.Present(
            StoryStickerBlockInput(
                emote = Optional.Present(
                    StoryEmoteTokenInput(
                        emoteID = item.emoteModel.id,
                        emoteCode = item.emoteModel.token
                    )
                ),
                placement = item.toPlacementInput(z)
            )
        )
    )

/**
 * A mention sticker sends the mention token, its placement, and a tap area sized from the item's
 * normalized dimensions.
 */
private fun toMentionStickerInteractiveLayerInput(item: InteractiveMentionStickerItem, z: Int): StoryInteractiveLayerInput =
    StoryInteractiveLayerInput(
        mentionStickerLayer = Optional.Present(
            StoryMentionStickerBlockInput(
                mention = item.toMentionToken(),
                placement = item.toPlacementInput(z),
                interactiveArea = item.toInteractiveAreaInput(),
                assetURL = item.assetKey.orEmpty()
            )
        )
    )

/**
 * The first value of getMentionData() is sent as the user id and the second as the user name.
 */
private fun InteractiveMentionStickerItem.toMentionToken(): Optional<StoryMentionTokenInput> = Optional.Present(
    StoryMentionTokenInput(
        userID = getMentionData().first,
        userName = getMentionData().second,
    )
)

/**
 * Only width and height are sent. The area has no position of its own.
 */
private fun InteractiveMentionStickerItem.toInteractiveAreaInput(): Optional<StoryMentionStickerInteractiveAreaInput> =
    Optional.Present(
        StoryMentionStickerInteractiveAreaInput(
            width = normalizedWidth(),
            height = normalizedHeight()
        )
    )


/**
 * Unlike toOptionalStoryLayerPlacementInput, this uses the item's own scale and the caller's z,
 * and sends no relative size. It is always Present.
 */
private fun InteractiveItem.toPlacementInput(z: Int): Optional<StoryLayerPlacementInput> {
    val position = normalizedPosition()

    return Optional.Present(
        StoryLayerPlacementInput(
            scale = getScale().toDouble(),
            positionX = position.first,
            positionY = position.second,
            rotation = normalizedRotation(),
            zIndex = z
        )
    )
}

/**
 * The item's toString() is used as the whole text. The list holds one token.
 */
private fun InteractiveTextItem.toTextTokens(): Optional<List<StoryTextTokenInput>> = Optional.Present(
    mutableListOf(
        StoryTextTokenInput(
            plainText = Optional.Present(this.toString())
        )
    )
)

/**
 * The style has only a font resource, so bold and italic are derived from which font variant it
 * is, not from separate flags.
 */
private fun InteractiveTextItem.toTextStyleInput() =
    Optional.Present(
        StoryTextStyleInput(
            color = textColorHex,
            font = toStoryFont(),
            isBold = isBold(),
            isItalic = isItalic(),
            background = toStoryTextBackground()
        )
    )

/**
 * The background color resource id is compared against the UI kit white and black. Any other id
 * maps to NONE.
 */
private fun InteractiveTextItem.toStoryTextBackground(): StoryTextBackground =
    when (style.textBackgroundColor) {
        color.white -> StoryTextBackground.WHITE
        color.black -> StoryTextBackground.BLACK
        else -> StoryTextBackground.NONE
    }

/**
 * Variant resources collapse to their family. For example, roobert_bold maps to ROOBERT_REGULAR,
 * and isBold then reports true. A font not listed here maps to UNKNOWN__.
 */
private fun InteractiveTextItem.toStoryFont(): StoryTextFontInput =
    when (style.textFont) {
        R.font.roobert_regular,
        R.font.roobert_regularitalic,
        R.font.roobert_bold -> {
            StoryTextFontInput.ROOBERT_REGULAR
        }

        R.font.inter_regular,
        R.font.inter_regularitalic -> {
            StoryTextFontInput.INTER
        }

        R.font.crimsonpro_regular,
        R.font.crimsonpro_bold -> {
            StoryTextFontInput.CRIMSON_PRO
        }

        R.font.spacemono_regular,
        R.font.spacemono_bold -> {
            StoryTextFontInput.SPACE_MONO
        }

        R.font.architectsdaughter_regular -> {
            StoryTextFontInput.ARCHITECTS_DAUGHTER
        }

        R.font.bebasneue_regular -> {
            StoryTextFontInput.BEBAS_NEUE
        }

        else -> StoryTextFontInput.UNKNOWN__
    }

/**
 * Only the three bold resources return true. The explicit false branch and else give the same
 * result.
 */
private fun InteractiveTextItem.isBold(): Boolean =
    when (style.textFont) {
        R.font.crimsonpro_bold,
        R.font.roobert_bold,
        R.font.spacemono_bold -> {
            true
        }

        R.font.roobert_regular,
        R.font.roobert_regularitalic,
        R.font.inter_regular,
        R.font.inter_regularitalic,
        R.font.crimsonpro_regular,
        R.font.spacemono_regular,
        R.font.architectsdaughter_regular,
        R.font.bebasneue_regular -> {
            false
        }

        else -> false
    }


/**
 * Only the two regularitalic resources return true. Any other font, including spacemono_bold,
 * which reaches else, returns false.
 */
private fun InteractiveTextItem.isItalic(): Boolean =
    when (style.textFont) {
        R.font.roobert_regularitalic,
        R.font.inter_regularitalic -> {
            true
        }

        R.font.roobert_regular,
        R.font.roobert_bold,
        R.font.inter_regular,
        R.font.crimsonpro_bold,
        R.font.crimsonpro_regular,
        R.font.spacemono_regular,
        R.font.architectsdaughter_regular,
        R.font.bebasneue_regular -> {
            false
        }

        else -> false
    }

/**
 * Each app audience maps to exactly one server audience.
 */
fun CreatorBriefTargetAudience.toTargetAudienceInput(): StoryTargetAudienceInput {
    return when (this) {
        CreatorBriefTargetAudience.Public -> StoryTargetAudienceInput.PUBLIC
        CreatorBriefTargetAudience.SubscribersOnly -> StoryTargetAudienceInput.SUBSCRIBERS
    }
}

/**
 * This builds the same single plain-text token shape as toTextTokens, but from a raw string.
 */
fun String.toTextTokensInput(): Optional<List<StoryTextTokenInput>> =
    Optional.Present(listOf(StoryTextTokenInput(plainText = Optional.Present(this))))

/**
 * A null receiver, or any value other than ANYONE or NO_ONE, maps to FOLLOWING.
 */
fun StoryMentionPermission?.toStoryPermissionSetting(): StoryPermissionSetting =
    when (this) {
        StoryMentionPermission.ANYONE -> StoryPermissionSetting.ANYONE
        StoryMentionPermission.NO_ONE -> StoryPermissionSetting.NO_ONE
        else -> StoryPermissionSetting.FOLLOWING
    }

/**
 * This is the inverse of the mapping above, so all three settings survive a round trip.
 */
fun StoryPermissionSetting.toMentionPermission(): StoryMentionPermission =
    when (this) {
        StoryPermissionSetting.ANYONE -> StoryMentionPermission.ANYONE
        StoryPermissionSetting.FOLLOWING -> StoryMentionPermission.FOLLOWING
        StoryPermissionSetting.NO_ONE -> StoryMentionPermission.NO_ONE
    }

/**
 * This uses the same fallback as the mention version: null or any other value maps to FOLLOWING.
 */
fun StoryClipPermission?.toStoryPermissionSetting(): StoryPermissionSetting =
    when (this) {
        StoryClipPermission.ANYONE -> StoryPermissionSetting.ANYONE
        StoryClipPermission.NO_ONE -> StoryPermissionSetting.NO_ONE
        else -> StoryPermissionSetting.FOLLOWING
    }

/**
 * The three settings map one-to-one onto clip permissions.
 */
fun StoryPermissionSetting.toClipPermission(): StoryClipPermission =
    when (this) {
        StoryPermissionSetting.ANYONE -> StoryClipPermission.ANYONE
        StoryPermissionSetting.FOLLOWING -> StoryClipPermission.FOLLOWING
        StoryPermissionSetting.NO_ONE -> StoryClipPermission.NO_ONE
    }

/**
 * The z-index is the position in the full list, counting dropped items. For example, [text,
 * unsupported, emote] gives z-indexes 0 and 2. An empty list, or one with only unsupported items,
 * gives Absent.
 */
fun List<InteractiveItem>.toInteractiveLayerInputs(): Optional<List<StoryInteractiveLayerInput>> =
    toOptionalIfNotNullOrEmpty(
        this.mapIndexedNotNull { index, item ->
            toInteractiveLayerInput(item, index)
        }
    )

/**
 * A null or empty list gives Absent. Otherwise the same list is wrapped in Present.
 */
private fun <T> toOptionalIfNotNullOrEmpty(list: List<T>?): Optional<List<T>> =
    list?.takeIf { it.isNotEmpty() }?.let { Optional.Present(list) } ?: Optional.Absent
