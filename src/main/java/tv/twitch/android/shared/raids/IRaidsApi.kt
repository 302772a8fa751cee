package tv.twitch.android.shared.raids

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Starting, launching and cancelling a raid as its host, and joining or leaving one as a viewer.
 */
interface IRaidsApi {
    fun joinRaid(raidId: String): Completable

    fun leaveRaid(raidId: String): Completable

    fun createRaid(sourceChannelId: Int, targetChannelId: Int): Single<CreateRaidStatus>

    fun createRaid(sourceChannelId: String, targetChannelId: String): Single<CreateRaidStatus>

    /**
     * Emits the id of the raid that was launched.
     */
    fun goRaid(channelId: String): Single<String>

    fun cancelRaid(channelId: Int): Single<CancelRaidStatus>

    fun cancelRaid(channelId: String): Single<CancelRaidStatus>
}
