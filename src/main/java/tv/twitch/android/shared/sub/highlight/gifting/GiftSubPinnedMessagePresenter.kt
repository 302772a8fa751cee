/*
 * Shows a gift-sub banner in chat for each community gift event on the current broadcaster's
 * channel, and tears it down when it is dismissed or its countdown completes. The init chain uses
 * switchMap, so a new broadcaster replaces the previous channel's event stream. Each event gets
 * its own view delegate and banner presenter, which stays registered for this presenter's
 * lifecycle events until teardown.
 */
package tv.twitch.android.shared.sub.highlight.gifting

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.subscriptions.CommunityGiftPubSubEvent
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.util.safeSubscribe

class GiftSubPinnedMessagePresenter @Inject constructor(
    chatPropertiesProvider: IChatPropertiesProvider,
    private val communityGiftPubSubEventProvider: ICommunityGiftPubSubEventProvider,
    private val pinnedChatMessageViewFactory: GiftSubHighlightViewDelegateFactory,
    private val bannerProvider: Provider<GiftSubBannerPresenter>
) : BasePresenter() {

    init {
        chatPropertiesProvider.chatBroadcaster()
            .switchMap { broadcaster ->
                communityGiftPubSubEventProvider.getChannelCommunityGiftPubSubEvents(broadcaster.channelInfo.id)
            }
            .directSubscribe { setupBanner(it) }
    }

    private fun setupBanner(event: CommunityGiftPubSubEvent) {
        val highlightViewDelegate = pinnedChatMessageViewFactory.createDefaultHighlightViewDelegate()
        val pinnedChatMessagePresenter = bannerProvider.get()
        pinnedChatMessagePresenter.attachAndShowGiftSubBanner(event, highlightViewDelegate)
        registerSubPresenterForLifecycleEvents(pinnedChatMessagePresenter)
        val pinnedMessageEventObserver = highlightViewDelegate.eventObserver()

        // Tear the banner down once it is dismissed or its countdown ends
        pinnedMessageEventObserver
            .filter {
                it is DefaultCommunityHighlightViewDelegate.Event.DismissClicked ||
                    it is DefaultCommunityHighlightViewDelegate.Event.CountdownComplete
            }
            .take(1)
            .safeSubscribe {
                pinnedChatMessagePresenter.onInactive()
                pinnedChatMessagePresenter.onDestroy()
                unregisterSubPresenterForLifecycleEvents(pinnedChatMessagePresenter)
            }
    }
}
