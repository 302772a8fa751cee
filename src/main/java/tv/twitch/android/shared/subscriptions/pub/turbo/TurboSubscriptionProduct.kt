/*
 * Bundles a Turbo product's subscription offers with its benefit, whose presence alone marks the
 * user as subscribed.
 */
package tv.twitch.android.shared.subscriptions.pub.turbo

import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel

data class TurboSubscriptionProduct(
    private val id: String,
    val offers: List<Offer.Subscription>,
    val benefit: SubscriptionBenefitModel?
) {
    /**
     * Computed on each read from benefit; offers play no part.
     */
    val isSubscribed: Boolean
        get() = benefit != null
}
