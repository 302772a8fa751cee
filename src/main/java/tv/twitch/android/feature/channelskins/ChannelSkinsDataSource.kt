package tv.twitch.android.feature.channelskins

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsResponse

/**
 * The current channel's skin: fetched responses and pushed updates, in arrival order. It follows
 * the lifecycle of the presenter that registers it.
 */
interface ChannelSkinsDataSource : LifecycleAware {
    fun observeModelUpdates(): Flowable<ChannelSkinsResponse>
}
