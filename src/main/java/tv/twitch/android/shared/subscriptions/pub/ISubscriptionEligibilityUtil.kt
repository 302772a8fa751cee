/*
 * Two synchronous checks: one on a single product model, and one on a whole products response for
 * community gift purchases. Each returns only a Boolean, with no reason.
 */
package tv.twitch.android.shared.subscriptions.pub

import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse

interface ISubscriptionEligibilityUtil {
    fun isProductEligibleForSubscription(product: SubscriptionProductModel): Boolean

    fun isChannelEligibleForCommunityGiftPurchase(response: SubscriptionProductsResponse): Boolean
}
