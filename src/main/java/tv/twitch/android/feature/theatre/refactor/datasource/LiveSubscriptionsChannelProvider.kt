/*
 * Converts each channel emitted by the injected named channel provider into a subscription channel
 * model. The mapped Flowable is built once at construction and returned by every dataObserver
 * call, so all callers share one chain.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.feature.theatre.live.LiveChannelPresenterConfiguration
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.toSubscriptionChannelModel

internal class LiveSubscriptionsChannelProvider @Inject constructor(
    private val configuration: LiveChannelPresenterConfiguration,
    @Named channelModelProvider: DataProvider<ChannelModel>
) : DataProvider<SubscriptionChannelModel> {
    /**
     * Built in the initializer, so the provider's dataObserver is requested only once, when this
     * object is created.
     */
    private val subscriptionsChannelObserver: Flowable<SubscriptionChannelModel> = channelModelProvider
        .dataObserver()
        .map { getChannelForSubscriptions(it) }

    override fun dataObserver(): Flowable<SubscriptionChannelModel> {
        return subscriptionsChannelObserver
    }

    // Multi-channel and single channel mode currently both use the chat channel as given.
    private fun getChannelForSubscriptions(channelModel: ChannelModel): SubscriptionChannelModel {
        if (configuration is LiveChannelPresenterConfiguration.MultiChannel) {
            return channelModel.toSubscriptionChannelModel()
        }
        return channelModel.toSubscriptionChannelModel()
    }
}
