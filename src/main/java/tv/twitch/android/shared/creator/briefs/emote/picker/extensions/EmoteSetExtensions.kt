package tv.twitch.android.shared.creator.briefs.emote.picker.extensions

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteSet

/**
 * The same set with only the given emotes (a search's matches), keeping each set's kind: a
 * generic set keeps its generic emotes, an owner set its owned ones.
 */
fun EmoteSet.replaceEmotes(emotes: List<EmoteModel>): EmoteSet = when (this) {
    is EmoteSet.GenericEmoteSet -> copy(emotes = emotes.filterIsInstance<EmoteModel.Generic>())
    is EmoteSet.OwnerEmoteSet -> copy(emotes = emotes.filterIsInstance<EmoteModel.WithOwner>())
    is EmoteSet.FrequentlyUsedEmoteSet -> copy(emotes = emotes)
}
