/*
 * Groups related channel emotes with related emote modifiers; as a data class, equality compares
 * both lists element by element.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.models.emotes.EmoteModifierModel
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel

data class RelatedEmotesUiModel(
    val relatedEmotes: List<ChannelEmoteUiModel>,
    val relatedEmoteModifiers: List<EmoteModifierModel>,
)
