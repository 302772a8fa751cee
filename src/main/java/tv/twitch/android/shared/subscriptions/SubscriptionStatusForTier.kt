/*
 * Describes a user's subscription state relative to one tier: either not subscribed at it, holding
 * the current tier (null when none) and eligibility, or subscribed at it or higher.
 */
package tv.twitch.android.shared.subscriptions

import tv.twitch.android.models.subscriptions.SubscriptionProductTier

sealed class SubscriptionStatusForTier {
    data class NotSubscribedAtTier(
        val subscribedTier: SubscriptionProductTier?,
        val isEligibleForSubscription: Boolean
    ) : SubscriptionStatusForTier()

    data class SubscribedAtTierOrHigher(val subscribedTier: SubscriptionProductTier) :
        SubscriptionStatusForTier()
}
