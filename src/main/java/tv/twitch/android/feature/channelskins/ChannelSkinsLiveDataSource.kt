/*
 * Streams channel skin data for the current channel as one Flowable, merged from two sources. The
 * first is a ChannelSkinsApi fetch made once the theatre reaches tier 3. The second is updates
 * parsed from the creator sponsorships PubSub topic. Each channel emitted by the provider starts
 * both a PubSub subscription keyed by its numeric id and a fetch keyed by its name. PubSub results
 * reach callers through pubSubUpdateDispatcher, which connects the callback-based subscription to
 * the merged stream.
 */
package tv.twitch.android.feature.channelskins

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.ads.sponsored.CreatorSponsorshipsPubSubEvent
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.ads.network.CreatorSponsorshipsPubSubParser
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsApi
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsResponse
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier

/**
 * Retrieves channel skins for the current channel once the tier 3 theatre UI is loaded.
 *
 * It also subscribes to a PubSub topic that sends updates to the channel skin.
 */
class ChannelSkinsLiveDataSource @Inject constructor(
    @Named private val channelProvider: DataProvider<ChannelModel>,
    private val channelSkinsApi: ChannelSkinsApi,
    private val theatreInitTierProvider: TheatreInitializationTierProvider,
    private val pubSubController: PubSubController,
    private val parser: CreatorSponsorshipsPubSubParser
) : BasePresenter(), ChannelSkinsDataSource {

    /**
     * Holds the one PubSub subscription; each newly emitted channel assigns a new subscription
     * here.
     */
    private var pubSubDisposable: Disposable? by AutoDisposeProperty()
    private val pubSubUpdateDispatcher = EventDispatcher<ChannelSkinsResponse>()

    override fun observeModelUpdates(): Flowable<ChannelSkinsResponse> {
        return Flowable.merge(
            updateChannelModelWhenTier3UiIsLoaded(),
            pubSubUpdateDispatcher.eventObserver()
        )
    }

    private fun updateChannelModelWhenTier3UiIsLoaded(): Flowable<ChannelSkinsResponse> {
        return theatreInitTierProvider.observerForTier(TheatreInitializationTier.TIER_3)
            .flatMapPublisher { channelProvider.dataObserver() }
            .switchMapSingle {
                // This side effect runs before the fetch, on each channel emission, and is not
                // tied to the fetch completing.
                subscribeToPubSub(it.id)
                channelSkinsApi.fetchLiveChannelSkinsData(it.name)
            }
    }

    private fun subscribeToPubSub(channelId: Int) {
        pubSubDisposable = pubSubController.subscribeToTopic(
            PubSubTopic.CREATOR_SPONSORSHIPS.forChannelId(channelId),
            CreatorSponsorshipsPubSubEvent::class.java
        ).subscribe {
            val channelSkinUpdate = parser.parseChannelSkinUpdate(it)
            pubSubUpdateDispatcher.pushEvent(channelSkinUpdate)
        }
    }
}
