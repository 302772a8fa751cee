package tv.twitch.android.shared.emotes.pub

import io.reactivex.Single
import tv.twitch.android.models.emotes.EmoteCardModelResponse
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.util.Optional

/**
 * The emotes of the back end: the viewer's emote sets, a channel's, and one emote's card.
 */
interface EmoteApi {
    /** The viewer's emote sets. */
    fun getEmoteSetsForUser(): Single<List<EmoteSet>>

    /** The emote sets the viewer may use in a channel's chat. */
    fun getAvailableEmoteSetsForChannel(channelId: String): Single<List<EmoteSet>>

    /** A channel's own emote sets: its subscription tiers' and its local ones. */
    fun getEmoteSetsForChannel(channelId: String): Single<List<EmoteSet.OwnerEmoteSet>>

    /** A channel's follower emotes, empty where it has none. */
    fun getFollowerEmoteSetForChannel(channelId: Int): Single<Optional<EmoteSet.OwnerEmoteSet>>

    fun getEmoteCard(emoteId: String): Single<EmoteCardModelResponse>
}
