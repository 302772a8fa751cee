/*
 * Defines the contract for a presenter that offers subscription options from theatre mode and
 * reports its visibility changes as a stream of events. Callers load a channel first, then call
 * show or hide. Implementations publish LayoutChanged, Shown or Hidden through eventObserver. It
 * extends LifecycleAware so it can follow the host's lifecycle.
 */
package tv.twitch.android.shared.subscriptions.theatre

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

interface ITheatreSubscriptionPresenter : LifecycleAware {
    val eventObserver: Flowable<Event>

    sealed class Event {
        data class LayoutChanged(val viewInfo: SubscriptionPagerPresenter.SubscriptionViewDelegateInfo) : Event()
        data class Shown(val viewInfo: SubscriptionPagerPresenter.SubscriptionViewDelegateInfo) : Event()
        data class Hidden(val previouslyWasDisplayedFullScreenInLandscapeMode: Boolean) : Event()
    }

    fun inflateViewDelegate()
    fun loadSubscriptionProducts(channelModel: SubscriptionChannelModel)
    /**
     * Overrides cannot redeclare these defaults, so every implementation's show receives
     * SubscribePageType and THEATRE_MODE whenever callers leave them out.
     */
    fun show(
        pageType: SubscriptionPageType = SubscriptionPageType.SubscribePageType,
        trackingMetadata: SubscribeButtonTrackingMetadata,
        subscriptionScreen: SubscriptionScreen = SubscriptionScreen.THEATRE_MODE,
        chatModeMetadata: ChatModeMetadata
    )
    fun hide(animated: Boolean = true)
    fun isVisible(): Boolean
}
