package tv.twitch.android.shared.drops.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.shared.drops.pub.models.DropObject

/**
 * Reads the drops a channel offers, and whether a drop instance can be claimed.
 */
interface DropsFetcher {
    fun fetchAvailableDropsInChannel(channelId: Int): Single<List<DropObject>>

    fun fetchDropEligibility(dropInstanceId: String): Single<DropItemChange>
}
