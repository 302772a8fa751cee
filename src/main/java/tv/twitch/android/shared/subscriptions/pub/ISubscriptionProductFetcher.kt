/*
 * Fetches a channel's SubscriptionProductsResponse as a Single; forceRefresh defaults to false.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Single
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse

interface ISubscriptionProductFetcher {
    fun fetchSubscriptionProducts(channelId: Int, forceRefresh: Boolean = false): Single<SubscriptionProductsResponse>
}
