/*
 * Pure checks on a product tier that decide which purchase paths are offered.
 */
package tv.twitch.android.shared.subscriptions.pub

import tv.twitch.android.models.subscriptions.SubscriptionProductTier

object SubscriptionEligibilityHelper {
    fun isProductEligibleForGiftSubscription(
        tier: SubscriptionProductTier,
        giftSkus: List<String>
    ): Boolean {
        // Gifting needs tier 1 and at least one gift SKU; an empty list rules it out.
        return tier == SubscriptionProductTier.TIER_1 && giftSkus.isNotEmpty()
    }

    fun isProductEligibleForPrimeSubscription(
        tier: SubscriptionProductTier
    ): Boolean {
        return tier == SubscriptionProductTier.TIER_1 || tier == SubscriptionProductTier.CUSTOM
    }
}
