/*
 * Answers whether a channel can be subscribed to by fetching its subscription products and passing
 * the response to the eligibility utility.
 */
package tv.twitch.android.shared.subscriptions

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityFetcher

class SubscriptionEligibilityFetcher @Inject constructor(
    private val subscriptionProductFetcher: SubscriptionProductFetcher,
    private val eligibilityUtil: SubscriptionEligibilityUtil
) : ISubscriptionEligibilityFetcher {

    /**
     * The map runs only on a successful fetch, so a fetch failure reaches the subscriber as an
     * error.
     */
    override fun isEligibleForSubscription(channelId: Int): Single<Boolean> {
        return subscriptionProductFetcher.fetchSubscriptionProducts(channelId)
            .map { response ->
                eligibilityUtil.isChannelEligibleForSubscription(response)
            }
    }
}
