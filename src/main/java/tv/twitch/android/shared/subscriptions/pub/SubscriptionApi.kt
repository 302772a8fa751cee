/*
 * Declares the subscription network calls, each returned as an RxJava Single that emits one
 * response or an error. The calls cover a channel's products, cancelling, spending a Prime credit,
 * acknowledging a subscription and listing unacknowledged ones.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Single
import tv.twitch.android.shared.subscriptions.pub.models.SpendPrimeSubscriptionCreditResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionsResponse

interface SubscriptionApi {
    fun getSubscriptionProducts(channelId: Int): Single<SubscriptionProductsResponse>

    fun cancelSubscription(userId: String, subscriptionId: String): Single<SubscriptionCancelResponse>

    /**
     * Here the channel id is a String, while getSubscriptionProducts and
     * getUnacknowledgedSubscriptions take it as an Int.
     */
    fun spendPrimeSubscriptionCredit(userId: String, channelId: String): Single<SpendPrimeSubscriptionCreditResponse>

    fun acknowledgeSubscription(subscriptionId: String): Single<Unit>

    fun getUnacknowledgedSubscriptions(
        channelId: Int,
        subscriptionProductPlatformStr: String
    ): Single<UnacknowledgedSubscriptionsResponse>
}
