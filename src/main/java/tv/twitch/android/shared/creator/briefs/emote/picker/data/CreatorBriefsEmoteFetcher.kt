/*
 * Loads every emote set the user has through EmoteFetcher. It keeps only the global generic set
 * and the owner sets whose owner is the logged-in account, and it maps and delivers the result
 * through async().
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.data

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.util.async

class CreatorBriefsEmoteFetcher @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val emoteFetcher: EmoteFetcher
) {
    fun fetchCreatorBriefEmoteSets(): Single<List<EmoteSet>> =
        emoteFetcher.getAllUserEmotes()
            .map(::filterEmoteSets)
            .async()

    private fun filterEmoteSets(emoteSets: List<EmoteSet>): List<EmoteSet> {
        // Global sets come first and channel sets follow. A set that matches neither filter, such
        // as another channel's owner set, is dropped.
        return filterGlobalEmotes(emoteSets) + filterCurrentUserChannelEmotes(emoteSets)
    }

    // Global emotes live in the generic set with id "0".
    private fun filterGlobalEmotes(emoteSets: List<EmoteSet>): List<EmoteSet.GenericEmoteSet> {
        return emoteSets
            .filterIsInstance(EmoteSet.GenericEmoteSet::class.java)
            .filter { it.setId == "0" }
    }

    private fun filterCurrentUserChannelEmotes(emoteSets: List<EmoteSet>): List<EmoteSet.OwnerEmoteSet> {
        // The owner id is turned into a string before the account check. For example, an owner id
        // of 123 is checked as "123".
        return emoteSets.filterIsInstance(EmoteSet.OwnerEmoteSet::class.java)
            .filter { accountManager.isCurrentLoginUser(it.emoteOwner.id.toString()) }
    }
}
