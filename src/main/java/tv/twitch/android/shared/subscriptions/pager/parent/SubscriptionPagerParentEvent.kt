/*
 * Messages a parent sends down to the subscription pager. Show carries page, tracking, screen and
 * chat-mode data, load carries the channel, and visibility reports which parent changed.
 */
package tv.twitch.android.shared.subscriptions.pager.parent

import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

sealed class SubscriptionPagerParentEvent {
    data class ShowRequested(
        val pageType: SubscriptionPageType,
        val trackingMetadata: SubscribeButtonTrackingMetadata,
        val subscriptionScreen: SubscriptionScreen,
        val chatModeMetadata: ChatModeMetadata
    ) : SubscriptionPagerParentEvent()

    data class LoadRequested(val channelModel: SubscriptionChannelModel) : SubscriptionPagerParentEvent()

    /**
     * The parent's own visibility is kept apart from the pager's visibility inside it, so
     * consumers can react to either one.
     */
    data class ParentVisibilityUpdated(
        val parent: SubscriptionPagerParentType,
        val isParentVisible: Boolean,
        val isVisibleInParent: Boolean
    ) : SubscriptionPagerParentEvent()
}
