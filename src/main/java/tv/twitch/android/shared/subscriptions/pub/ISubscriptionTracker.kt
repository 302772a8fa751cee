/*
 * Records a subscribe tap with its screen, channel and subscribed flag; multiStreamId is optional
 * and defaults to null.
 */
package tv.twitch.android.shared.subscriptions.pub

import tv.twitch.android.models.commerce.SubscriptionScreen

interface ISubscriptionTracker {
    fun trackTapSubscribe(
        screen: SubscriptionScreen,
        channelId: Int,
        isSubscribed: Boolean,
        multiStreamId: String? = null
    )
}
