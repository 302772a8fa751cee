package tv.twitch.android.shared.subscriptions.iap.meow

import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

/**
 * Used to sort subscription tiers by tier number by descending order
 */
class TierNumberDescendingComparator : Comparator<SubscriptionProductModel> {
    /**
     * The arguments are swapped to sort in descending order, e.g. tiers 1, 3, 2 sort to 3, 2, 1.
     */
    override fun compare(o1: SubscriptionProductModel, o2: SubscriptionProductModel): Int =
        compareValues(o2.tier.tierNumber, o1.tier.tierNumber)
}
