package tv.twitch.android.shared.creator.briefs.data.models

import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem

/**
 * What the composer's text and mention editors report: shown, hidden, and the item submitted.
 */
sealed class CreatorBriefTextEditorEvent {
    data object TextEditorShown : CreatorBriefTextEditorEvent()
    data object TextEditorHidden : CreatorBriefTextEditorEvent()
    data class NewTextSubmitted(val interactiveTextItem: InteractiveTextItem) : CreatorBriefTextEditorEvent()
    data class NewMentionsStickerSubmitted(val mentionsSticker: InteractiveMentionStickerItem) : CreatorBriefTextEditorEvent()
}
