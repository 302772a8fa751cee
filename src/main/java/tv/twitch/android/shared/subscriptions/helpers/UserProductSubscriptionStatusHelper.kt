/*
 * Turns one subscription product plus the user's Amazon connection state into a
 * ProductSubscriptionStatus. A benefit on the product counts only when its productId equals the
 * product's id, and its flags then choose a Subscribed variant. Otherwise the Amazon connection
 * status chooses a NotSubscribed variant. The helper holds no state.
 */
package tv.twitch.android.shared.subscriptions.helpers

import javax.inject.Inject
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

class UserProductSubscriptionStatusHelper @Inject constructor() {

    fun getProductSubscriptionStatus(
        product: SubscriptionProductModel,
        amazonConnectionStatus: AmazonConnectionStatus
    ): ProductSubscriptionStatus {
        val benefit = product.benefit
        // A null benefit, or a benefit tied to a different product id, is treated as not
        // subscribed to this product.
        return if (benefit != null && benefit.productId == product.id) {
            getSubscribedStatus(benefit)
        } else {
            getNotSubscribedStatus(amazonConnectionStatus)
        }
    }

    private fun getSubscribedStatus(benefitModel: SubscriptionBenefitModel): ProductSubscriptionStatus {
        // Flags are checked in priority order: gift, then Prime, then Android. A benefit that is
        // both a gift and Prime yields FromGift, and one with none of these flags yields
        // FromOtherPlatform.
        return when {
            benefitModel.isGift -> {
                ProductSubscriptionStatus.Subscribed.FromGift
            }
            benefitModel.isPrime -> {
                ProductSubscriptionStatus.Subscribed.WithPrime
            }
            benefitModel.isAndroidSubscription -> {
                if (benefitModel.isRenewing) {
                    ProductSubscriptionStatus.Subscribed.WithAndroid
                } else {
                    ProductSubscriptionStatus.Subscribed.WithAndroidDNR
                }
            }
            else -> {
                ProductSubscriptionStatus.Subscribed.FromOtherPlatform
            }
        }
    }

    private fun getNotSubscribedStatus(amazonConnectionStatus: AmazonConnectionStatus): ProductSubscriptionStatus {
        return when (amazonConnectionStatus) {
            AmazonConnectionStatus.NotConnected -> {
                ProductSubscriptionStatus.NotSubscribed.PrimeNotConnected
            }
            is AmazonConnectionStatus.Connected -> {
                if (amazonConnectionStatus.hasPrimeCreditAvailable) {
                    ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndAvailable
                } else {
                    // The renewal date is kept only when willRenew is true. Otherwise it is null,
                    // which getConnectedAndUsedStringResource renders as the generic
                    // not-yet-available message.
                    ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndUsed(
                        if (amazonConnectionStatus.willRenew) amazonConnectionStatus.renewalDate
                        else null
                    )
                }
            }
            else -> {
                // Any connection status other than NotConnected or Connected maps to
                // PrimeNotEligible.
                ProductSubscriptionStatus.NotSubscribed.PrimeNotEligible
            }
        }
    }

}
