package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.models.emotes.EmoteSet

internal class EmoteSetOrder(private val channelId: Int?) : (EmoteSet, EmoteSet) -> Int {
    override operator fun invoke(firstSet: EmoteSet, secondSet: EmoteSet): Int {
        // Frequently used sets always sort first, owner sets next, and generic sets last.
        return when (firstSet) {
            is EmoteSet.GenericEmoteSet -> when (secondSet) {
                is EmoteSet.GenericEmoteSet -> when {
                    firstSet.setId == secondSet.setId -> 0
                    firstSet.setId == "0" -> 1
                    secondSet.setId == "0" -> -1
                    else -> 0
                }
                is EmoteSet.OwnerEmoteSet, is EmoteSet.FrequentlyUsedEmoteSet -> 1
            }
            is EmoteSet.OwnerEmoteSet -> when (secondSet) {
                is EmoteSet.GenericEmoteSet -> -1
                is EmoteSet.OwnerEmoteSet -> when {
                    firstSet.emoteOwner.id == secondSet.emoteOwner.id -> firstSet.setId.compareTo(secondSet.setId)
                    firstSet.emoteOwner.id == channelId -> -1 // firstSet is the emote set of the channel user is watching
                    secondSet.emoteOwner.id == channelId -> 1 // secondSet is the emote set of the channel user is watching
                    else -> firstSet.setId.compareTo(secondSet.setId) // same type, order by emote set ID
                }
                is EmoteSet.FrequentlyUsedEmoteSet -> 1
            }
            is EmoteSet.FrequentlyUsedEmoteSet -> if (secondSet is EmoteSet.FrequentlyUsedEmoteSet) 0 else -1
        }
    }
}
