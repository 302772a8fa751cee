/*
 * Flattens the emotes of all given owner sets, in list order and then set order, into a temporary
 * list and appends each one to the caller's list tagged LOCKED; empty input adds nothing.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor

class LockedEmoteUiModelMapper(private val emoteAssets: MutableList<Pair<EmoteModel, EmoteImageDescriptor>>) :
        (List<EmoteSet.OwnerEmoteSet>) -> Unit {
    override fun invoke(emoteSetList: List<EmoteSet.OwnerEmoteSet>) {
        mutableListOf<EmoteModel.WithOwner>().apply {
            emoteSetList.forEach { addAll(it.emotes) }
        }.forEach { emote -> emoteAssets.add(emote to EmoteImageDescriptor.LOCKED) }
    }
}
