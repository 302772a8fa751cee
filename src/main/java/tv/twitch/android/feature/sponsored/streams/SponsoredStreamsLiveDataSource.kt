/*
 * Emits whether the current channel's stream is sponsored, merging an API fetch with live PubSub
 * updates. After the theatre reaches tier 3, each channel emission waits three seconds, subscribes
 * to that channel's sponsored-stream PubSub topic, then fetches current data from the API. PubSub
 * messages go through an internal dispatcher into the same merged stream. The PubSub subscription
 * is started only from inside this chain, so no PubSub updates arrive until observeModelUpdates is
 * subscribed and a channel has passed the delay.
 */
package tv.twitch.android.feature.sponsored.streams

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.ads.SponsoredStream
import tv.twitch.android.models.ads.sponsored.SponsoredStreamPubSubEvent
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.ads.pub.network.SponsoredStreamsApi
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier

class SponsoredStreamsLiveDataSource @Inject constructor(
    @Named private val channelProvider: DataProvider<ChannelModel>,
    private val sponsoredStreamsApi: SponsoredStreamsApi,
    private val theatreInitTierProvider: TheatreInitializationTierProvider,
    private val pubSubController: PubSubController
) : BasePresenter(), SponsoredStreamsDataSource {
    private val pubSubUpdateDispatcher = EventDispatcher<SponsoredStream>()
    /**
     * Reassigned on every channel emission that survives the three-second delay.
     */
    private var pubSubDisposable: Disposable? by AutoDisposeProperty()

    override fun observeModelUpdates(): Flowable<SponsoredStream> {
        return Flowable.merge(
            updateChannelModelWhenTier3UiIsLoaded(),
            pubSubUpdateDispatcher.eventObserver()
        )
    }

    private fun updateChannelModelWhenTier3UiIsLoaded(): Flowable<SponsoredStream> {
        // flatMapPublisher starts listening to channel updates only after the tier 3 signal
        // arrives.
        return theatreInitTierProvider.observerForTier(TheatreInitializationTier.TIER_3)
            .flatMapPublisher { channelProvider.dataObserver() }
            .switchMap {
                // wait for three seconds of tier 3 uptime and then make the call
                Flowable.timer(3, TimeUnit.SECONDS).map { _ -> it }
            }
            .switchMapSingle {
                // The id string is built once and used for both the topic and the request; the
                // PubSub subscription happens as a side effect just before the fetch.
                it.id.toString().apply {
                    subscribeToPubSub(this)
                }.run {
                    sponsoredStreamsApi.fetchLiveSponsoredStreamsData(this)
                }
            }
    }

    private fun subscribeToPubSub(channelId: String) {
        pubSubDisposable = pubSubController.subscribeToTopic(
            PubSubTopic.SPONSORED_STREAM.forChannelId(channelId),
            SponsoredStreamPubSubEvent::class.java
        ).subscribe {
            // A message with no data, or with hasBrandedContent null or false, is pushed as
            // NotSponsored.
            pubSubUpdateDispatcher.pushEvent(if (it.data?.hasBrandedContent == true) {
                SponsoredStream.Sponsored
            } else {
                SponsoredStream.NotSponsored
            })
        }
    }
}
