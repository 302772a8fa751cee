/*
 * Sends subscription requests to a browser rather than showing an in-app sheet, and has no view of
 * its own. loadSubscriptionProducts only stores the channel. show later passes that channel, with
 * the tracking and chat metadata, to the router. Requests also come from the theatre commerce data
 * provider: each ShowSubscriptionOptionsRequested item becomes a show call with the current chat
 * mode metadata. Since nothing is drawn, inflateViewDelegate and hide do nothing and isVisible
 * always returns false.
 */
package tv.twitch.android.shared.subscriptions.web

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest

class BrowserSubscriptionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val subscriptionRouter: SubscriptionRouter,
    private val theatreCommerceRequestProvider: DataProvider<TheatreCommerceRequest>,
    eventDispatcher: EventDispatcher<ITheatreSubscriptionPresenter.Event>,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : BasePresenter(), ITheatreSubscriptionPresenter {
    private var channel: SubscriptionChannelModel? = null
    override val eventObserver: Flowable<ITheatreSubscriptionPresenter.Event>

    init {
        // Listening starts in the constructor, so a request that arrives before a channel is
        // loaded still reaches show, where the null check drops it.
        observeRxSubscriptionRequests()
        eventObserver = eventDispatcher.eventObserver()
    }

    override fun inflateViewDelegate() {
        //no op
    }

    override fun loadSubscriptionProducts(channelModel: SubscriptionChannelModel) {
        channel = channelModel
    }

    override fun show(
        pageType: SubscriptionPageType,
        trackingMetadata: SubscribeButtonTrackingMetadata,
        subscriptionScreen: SubscriptionScreen,
        chatModeMetadata: ChatModeMetadata
    ) {
        // With no loaded channel the request is silently ignored, so loadSubscriptionProducts must
        // run before show can open anything.
        channel?.let {
            subscriptionRouter.showSubscriptionsInBrowser(activity, it, subscriptionScreen, trackingMetadata, chatModeMetadata)
        }
    }

    override fun hide(animated: Boolean) {
        //no op
    }

    override fun isVisible(): Boolean {
        return false
    }

    private fun observeRxSubscriptionRequests() {
        // ofType keeps only show-options requests; any other TheatreCommerceRequest kind is not
        // handled here.
        val flowable = theatreCommerceRequestProvider.dataObserver().ofType(TheatreCommerceRequest.ShowSubscriptionOptionsRequested::class.java)
        flowable.directSubscribe(onNext = {
            show(
                it.subscriptionPageType,
                it.subscribeButtonTrackingMetadata,
                it.subscriptionScreen,
                chatModeMetadataProvider.getChatModeMetadata())
        })
    }
}
