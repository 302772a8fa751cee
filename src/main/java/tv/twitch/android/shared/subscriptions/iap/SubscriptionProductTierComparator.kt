/*
 * Comparator for sorting subscription products by their tier number.
 */
package tv.twitch.android.shared.subscriptions.iap

import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

/**
 * Sorts SubscriptionProductModels by tier number in descending order
 */
class SubscriptionProductTierComparator : Comparator<SubscriptionProductModel> {
    override fun compare(o1: SubscriptionProductModel, o2: SubscriptionProductModel): Int {
        // Swapped arguments reverse the order: tiers 1 and 3 give compareValues(3, 1), which is
        // positive, so tier 3 comes first.
        return compareValues(o2.tier.tierNumber, o1.tier.tierNumber)
    }
}
