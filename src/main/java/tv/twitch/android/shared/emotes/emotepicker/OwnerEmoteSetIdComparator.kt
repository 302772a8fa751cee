/*
 * Orders owner emote sets by set id alone, ascending, ignoring the owner; equal ids compare as 0.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.models.emotes.EmoteSet

class OwnerEmoteSetIdComparator : Comparator<EmoteSet.OwnerEmoteSet> {
    override fun compare(firstSet: EmoteSet.OwnerEmoteSet, secondSet: EmoteSet.OwnerEmoteSet) =
            compareValues(firstSet.setId, secondSet.setId)
}
