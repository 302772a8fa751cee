/*
 * Appends every emote of one owner set to the caller's list, each tagged HEART; the list is
 * changed in place and its earlier entries are kept.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor

class HeartEmoteUiModelMapper(private val emoteAssets: MutableList<Pair<EmoteModel, EmoteImageDescriptor>>) :
    (EmoteSet.OwnerEmoteSet) -> Unit {
    override fun invoke(
            emoteSet: EmoteSet.OwnerEmoteSet) {
        emoteSet.emotes.forEach { emote -> emoteAssets.add(emote to EmoteImageDescriptor.HEART) }
    }
}
