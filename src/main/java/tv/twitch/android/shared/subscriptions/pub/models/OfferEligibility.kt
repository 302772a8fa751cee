/*
 * An offer is either eligible or ineligible with a reason attached.
 */
package tv.twitch.android.shared.subscriptions.pub.models

sealed class OfferEligibility {
    object Eligible : OfferEligibility()
    data class Ineligible(val reason: IneligibilityReason) : OfferEligibility()
}
