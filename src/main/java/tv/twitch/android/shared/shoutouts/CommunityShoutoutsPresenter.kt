/*
 * Feeds shoutout events to a banner sub-presenter and an expanded sub-presenter while this
 * presenter is active. Chat banned status decides the source: an unbanned user gets debug updates
 * merged with live channel shoutouts, and a banned user gets nothing. For each live shoutout, the
 * code updates the tracker with the broadcaster's channel info, pairs the shoutout with the
 * stream's first viewer count, and samples or delays it. It then posts a chat notice, filters the
 * shoutout and passes it to both sub-presenters.
 */
package tv.twitch.android.shared.shoutouts

import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.LiveChatPubSubEventController
import tv.twitch.android.shared.chat.pub.events.LiveChatPubSubEvent
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.shoutouts.analytics.CommunityShoutoutsTracker
import tv.twitch.android.shared.shoutouts.banner.CommunityShoutoutsBannerPresenter
import tv.twitch.android.shared.shoutouts.expanded.CommunityShoutoutsExpandedPresenter
import tv.twitch.android.shared.shoutouts.network.ShoutoutsDataProvider
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.util.async

class CommunityShoutoutsPresenter @Inject constructor(
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val bannerPresenter: CommunityShoutoutsBannerPresenter,
    private val expandedPresenter: CommunityShoutoutsExpandedPresenter,
    private val shoutoutDebugFetcher: ShoutoutDebugFetcher,
    private val shoutoutsDataProvider: ShoutoutsDataProvider,
    private val liveChatPubSubEventController: LiveChatPubSubEventController,
    private val tracker: CommunityShoutoutsTracker,
    private val streamModelDataProvider: DataProvider<StreamModel>,
    private val experimentHelperImpl: ExperimentHelperImpl
) : BasePresenter() {

    /**
     * Registering lets the banner and expanded presenters receive this presenter's lifecycle
     * events.
     */
    init {
        registerSubPresenterForLifecycleEvents(bannerPresenter)
        registerSubPresenterForLifecycleEvents(expandedPresenter)
    }

    override fun onActive() {
        super.onActive()
        observeShoutoutEvents()
    }

    private fun observeShoutoutEvents() {
        // The stream is disposed when the presenter goes inactive, so each onActive subscribes
        // anew. Because switchMap drops the previous inner stream, a change to banned cancels
        // pending live shoutouts.
        asyncSubscribe(
            chatPropertiesProvider.chatBannedStatus().switchMap { bannedStatus ->
                if (!bannedStatus) {
                    Flowable.merge(
                        shoutoutDebugFetcher.observeDebugShoutoutUpdates(),
                        getShoutoutFlowable()
                    )
                } else {
                    // Banned users get no shoutouts, so close any that is currently shown.
                    bannerPresenter.receiveEndShoutoutEvent()
                    expandedPresenter.receiveEndShoutoutEvent()
                    Flowable.empty<ShoutoutPubSubResponse>()
                }
            },
            DisposeOn.INACTIVE
        ) { response ->
            updateShoutout(response)
        }
    }

    private fun getShoutoutFlowable(): Flowable<ShoutoutPubSubResponse> {
        return chatPropertiesProvider.chatBroadcaster()
            .doOnNext { tracker.updateChannelInfo(it.channelInfo.id, it.channelInfo.name, it.channelInfo.game) }
            .switchMap {
                // A new broadcaster emission cancels the shoutout subscription for the previous
                // channel.
                shoutoutsDataProvider.subscribeToChannelShoutouts(it.channelInfo)
            }.switchMap { shoutout ->
                streamModelDataProvider.dataObserver()
                    .take(1)
                    .map { model -> Pair(shoutout, model.viewerCount) }
            }.switchMapMaybe { (shoutout, ccv) ->
                val jitter = (ccv / experimentHelperImpl.getShoutoutsJitterSetting().coerceAtLeast(1)).coerceAtLeast(0)
                // A cap setting of zero or less means no cap. The jitter line above divides the
                // viewer count by the jitter setting, clamped to at least 1. For example, 10,000
                // viewers with a setting of 1,000 allows up to 10 seconds of delay.
                val ccvCap = experimentHelperImpl.getShoutoutsCcvCapSetting()
                        .takeIf { cap -> cap > 0 } ?: Long.MAX_VALUE

                // Picks a random value in [0, ccv) and lets the shoutout through only below the
                // cap. With 20,000 viewers and a cap of 5,000, about a quarter pass. With ccv at
                // or under the cap, every one passes.
                if ((Math.random() * ccv).toLong() < ccvCap) {
                    // A random delay in [0, jitter) seconds staggers when viewers see the
                    // shoutout.
                    Maybe.timer((Math.random() * jitter).toLong(), TimeUnit.SECONDS).map { shoutout }
                } else {
                    // A newer shoutout also cancels a still-pending timer through switchMapMaybe.
                    Maybe.empty()
                }
            }.async()
            .doOnNext { shoutout ->
                sendShoutoutChannelNotice(shoutout)
            }.flatMapMaybe { shoutout ->
                shoutoutsDataProvider.filterShoutout(shoutout)
            }
    }

    /**
     * The chat notice is sent before filterShoutout runs, so it is posted even for shoutouts the
     * filter then drops. Any exception here is ignored, so the shoutout still continues down the
     * stream.
     */
    fun sendShoutoutChannelNotice(shoutout: ShoutoutPubSubResponse) {
        try {
            val data = shoutout.shoutoutDataWrapper
            liveChatPubSubEventController.sendNotice(
                LiveChatPubSubEvent.Shoutout(
                    data.targetUserPrimaryColorHex,
                    data.targetUserDisplayName,
                    data.userIdSource.toInt(),
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                )
            )
        } catch (_: Exception) {
            // Swallow exception
        }
    }

    /**
     * Both sub-presenters get the same response, the banner first.
     */
    private fun updateShoutout(shoutout: ShoutoutPubSubResponse) {
        bannerPresenter.receiveNewShoutoutEvent(shoutout)
        expandedPresenter.receiveNewShoutoutEvent(shoutout)
    }
}
