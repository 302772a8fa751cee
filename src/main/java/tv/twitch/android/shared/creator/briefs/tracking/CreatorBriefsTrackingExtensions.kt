/*
 * Extension functions that map brief and interactive-item models to the fixed strings used as
 * tracking property values. Most are exhaustive whens over model subtypes, so adding a subtype
 * forces a new mapping. The exception is getTrackingValue, whose else branch gives any other
 * interactive item an empty string.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.emote.InteractiveEmoteItem
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem

fun CreatorBriefCompositionType.getBaseTypeTrackingValue(): String {
  return when (this) {
    is CreatorBriefCompositionType.Camera -> "camera"
    is CreatorBriefCompositionType.Clip -> "clips"
    is CreatorBriefCompositionType.Text -> "canvas"
  }
}

/**
 * Reads the brief's base layer, not its composition type. Color and TwitchImage both report
 * "canvas", Image reports "camera", and Video reports "video".
 */
fun CreatorBrief.getBaseLayerTrackingValue(): String {
  return when (baseLayer) {
    is CreatorBriefBaseLayerData.Clip -> "clips"
    is CreatorBriefBaseLayerData.Color, is CreatorBriefBaseLayerData.TwitchImage -> "canvas"
    is CreatorBriefBaseLayerData.Image -> "camera"
    // Video is matched by equality rather than with is, unlike the other layers.
    CreatorBriefBaseLayerData.Video -> "video"
  }
}

fun InteractiveItem.getTrackingValue(): String {
  return when (this) {
    is InteractiveTextItem -> "text"
    is InteractiveMentionStickerItem -> "mention"
    is InteractiveEmoteItem -> "emotes"
    else -> ""
  }
}

fun CreatorBrief.getSegmentTrackingValue(): String {
  return when (audience) {
    is CreatorBriefTargetAudience.Public -> "public"
    is CreatorBriefTargetAudience.SubscribersOnly -> "subscriber"
  }
}

/**
 * The local val lets the Clip branch read clipModel through a smart cast. Every non-clip layer
 * returns null.
 */
fun CreatorBrief.getClipSlugIdClipBaseLayer(): String? {
  return when (val baseLayer = baseLayer) {
    is CreatorBriefBaseLayerData.Clip -> baseLayer.clipModel.clipSlugId
    is CreatorBriefBaseLayerData.Color,
    is CreatorBriefBaseLayerData.Image,
    CreatorBriefBaseLayerData.Video,
    is CreatorBriefBaseLayerData.TwitchImage -> null
  }
}
