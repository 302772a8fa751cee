package tv.twitch.android.shared.drops.network.inventory

import io.reactivex.Flowable
import tv.twitch.android.shared.drops.model.DropsClaim
import tv.twitch.android.shared.drops.pub.api.DropsInventoryApi

/**
 * The drops inventory as the screens see it: the inventory calls, and the claims pushed for a
 * channel.
 */
interface DropsInventoryProvider : DropsInventoryApi {
    fun subscribeToClaimUpdates(topicChannelId: Int): Flowable<DropsClaim>
}
