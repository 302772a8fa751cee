/*
 * Works out whether a channel allows sub gifts and Bits purchases. When the Google Play purchaser
 * is available, it runs both checks and combines them into one ChannelPurchaseEligibility. When it
 * is not, both checks are skipped.
 */
package tv.twitch.android.shared.leaderboards.repository.eligibility

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.shared.bits.billing.BitsIAPManager
import tv.twitch.android.shared.subscriptions.pub.IGooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityUtil
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionProductFetcher

class PurchaseEligibilityHelper @Inject constructor(
    private val googlePlaySubscriptionPurchaser: IGooglePlaySubscriptionPurchaser,
    private val subscriptionProductFetcher: ISubscriptionProductFetcher,
    private val subscriptionEligibilityUtil: ISubscriptionEligibilityUtil,
    private val bitsIAPManager: BitsIAPManager
) {
    fun checkChannelPurchaseEligibility(channelId: Int): Single<ChannelPurchaseEligibility> {
        return if (googlePlaySubscriptionPurchaser.isAvailable()) {
            // Gift eligibility is derived from the channel's fetched subscription products rather
            // than read from a direct flag.
            val canGiftSubs = subscriptionProductFetcher.fetchSubscriptionProducts(channelId)
                .map { products ->
                    subscriptionEligibilityUtil.isChannelEligibleForCommunityGiftPurchase(products)
                }
            val canBuyBits = bitsIAPManager.isPurchasingAvailable(true)
            // zipWith emits once, after both Singles succeed. If either one fails, the combined
            // Single fails too, and neither flag defaults to false.
            canGiftSubs.zipWith(canBuyBits) { gifts, bits ->
                ChannelPurchaseEligibility(
                    canGiftSubs = gifts,
                    canPurchaseBits = bits
                )
            }
        } else {
            // Returns at once with both flags false, without fetching products or querying Bits.
            Single.just(ChannelPurchaseEligibility(false, false))
        }
    }
}
