/*
 * Rx contract for loading a user's watch party and the playback token for one of its sessions.
 * Each call emits a single value.
 */
package tv.twitch.android.shared.watch.party.pub

import io.reactivex.Single

import tv.twitch.android.models.watchparties.UserWatchPartyModel
import tv.twitch.android.models.watchparties.WatchPartyPlaybackResponse

interface UserWatchPartyApi {
    fun getUserWatchParty(userId: Int): Single<UserWatchPartyModel>

    fun getPlaybackToken(userId: Int, sessionId: String): Single<WatchPartyPlaybackResponse>
}
