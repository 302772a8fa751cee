/*
 * Lists the story interactions that can be tracked, as object subtypes of a sealed class, and maps
 * each to the string sent to analytics. getInteractionTrackingValue has no else branch, so the
 * compiler rejects a new interaction until it is given a value. Most values are the name in snake
 * case. A few differ: DescriptionExpanded and DescriptionCollapsed send "caption_expand" and
 * "caption_collapse".
 */
package tv.twitch.android.shared.creator.briefs.tracking

/**
 * Each subtype is a stateless singleton. An interaction carries no payload, only its identity.
 */
sealed class CreatorBriefsTrackingInteraction {
  object DescriptionExpanded : CreatorBriefsTrackingInteraction()
  object DescriptionCollapsed : CreatorBriefsTrackingInteraction()
  object Mute : CreatorBriefsTrackingInteraction()
  object Unmute : CreatorBriefsTrackingInteraction()
  object Pause : CreatorBriefsTrackingInteraction()
  object Resume : CreatorBriefsTrackingInteraction()
  object TapHold : CreatorBriefsTrackingInteraction()
  object Channel : CreatorBriefsTrackingInteraction()
  object SwipeUp : CreatorBriefsTrackingInteraction()
  object Mention : CreatorBriefsTrackingInteraction()
  object MentionSticker : CreatorBriefsTrackingInteraction()
  object MentionToolTip : CreatorBriefsTrackingInteraction()
  object ChannelOfClip : CreatorBriefsTrackingInteraction()
  object React : CreatorBriefsTrackingInteraction()
  object More : CreatorBriefsTrackingInteraction()
  object Report : CreatorBriefsTrackingInteraction()
  object Insights : CreatorBriefsTrackingInteraction()
  object Delete : CreatorBriefsTrackingInteraction()
  /**
   * DeleteConfirm is separate from Delete, so choosing delete and confirming it are reported as
   * two distinct values.
   */
  object DeleteConfirm : CreatorBriefsTrackingInteraction()
}

/**
 * The values are fixed strings, so renaming a subtype does not change what is sent. For example,
 * MentionToolTip sends "mention_tooltip" and ChannelOfClip sends "channel_of_clip".
 */
fun CreatorBriefsTrackingInteraction.getInteractionTrackingValue(): String {
  return when (this) {
    is CreatorBriefsTrackingInteraction.DescriptionExpanded -> "caption_expand"
    is CreatorBriefsTrackingInteraction.DescriptionCollapsed -> "caption_collapse"
    is CreatorBriefsTrackingInteraction.Mute -> "mute"
    is CreatorBriefsTrackingInteraction.Unmute -> "unmute"
    is CreatorBriefsTrackingInteraction.Pause -> "pause"
    is CreatorBriefsTrackingInteraction.Resume -> "resume"
    is CreatorBriefsTrackingInteraction.TapHold -> "tap_hold"
    is CreatorBriefsTrackingInteraction.Channel -> "channel"
    is CreatorBriefsTrackingInteraction.SwipeUp -> "swipe_up"
    is CreatorBriefsTrackingInteraction.Mention -> "mention"
    is CreatorBriefsTrackingInteraction.MentionSticker -> "mention_sticker"
    is CreatorBriefsTrackingInteraction.MentionToolTip -> "mention_tooltip"
    is CreatorBriefsTrackingInteraction.ChannelOfClip -> "channel_of_clip"
    is CreatorBriefsTrackingInteraction.React -> "react"
    is CreatorBriefsTrackingInteraction.More -> "more"
    is CreatorBriefsTrackingInteraction.Report -> "report"
    is CreatorBriefsTrackingInteraction.Insights -> "insights"
    is CreatorBriefsTrackingInteraction.Delete -> "delete"
    is CreatorBriefsTrackingInteraction.DeleteConfirm -> "delete_confirm"
  }
}
