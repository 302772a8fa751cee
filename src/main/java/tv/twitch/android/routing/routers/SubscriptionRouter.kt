/*
 * Declares the subscription and gift entry points for a channel: a product fragment, a pager
 * dialog, two gift dialogs, a subscription dialog and a browser route. Most of them take
 * SubscribeButtonTrackingMetadata and ChatModeMetadata alongside the channel.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

interface SubscriptionRouter {
    /**
     * The one entry here keyed only by channel ID, display name and screen, with no tracking or
     * chat metadata.
     */
    fun showSubscriptionProductFragment(activity: FragmentActivity, channelId: Int, channelDisplayName: String, screen: SubscriptionScreen)

    /**
     * isEligible defaults to false, but the parameters after it have no defaults, so a Kotlin
     * caller that omits it must name the following arguments.
     */
    fun showSubscriptionPagerDialogFragment(activity: FragmentActivity, subscriptionChannelModel: SubscriptionChannelModel, pageType: SubscriptionPageType, screen: SubscriptionScreen, isEligible: Boolean = false, subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata, chatModeMetadata: ChatModeMetadata)

    fun showStandardGiftSubscriptionDialogFragment(activity: FragmentActivity, channelId: Int, recipientUsername: String, recipientDisplayName: String, subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata, chatModeMetadata: ChatModeMetadata)

    /**
     * Same parameter list as the standard gift dialog above; only the method chosen differs.
     */
    fun showMeowStandardGiftingSubscriptionDialogFragment(activity: FragmentActivity, channelId: Int, recipientUsername: String, recipientDisplayName: String, subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata, chatModeMetadata: ChatModeMetadata)

    fun showSubscriptionDialog(activity: FragmentActivity, subscriptionChannelModel: SubscriptionChannelModel, subscriptionScreen: SubscriptionScreen, isEligible: Boolean, subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata, chatModeMetadata: ChatModeMetadata)

    /**
     * Takes the same channel model, screen and metadata as showSubscriptionDialog, minus
     * isEligible.
     */
    fun showSubscriptionsInBrowser(activity: FragmentActivity, subscriptionChannelModel: SubscriptionChannelModel, subscriptionScreen: SubscriptionScreen, subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata, chatModeMetadata: ChatModeMetadata)
}
