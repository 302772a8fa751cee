/*
 * Converts a GraphQL offer-eligibility fragment into the app's OfferEligibility model.
 * parseOfferEligibility checks the isEligible flag first, and only when it is false is the reason
 * code passed to parseIneligibilityReason, so a reason sent alongside an eligible result is
 * ignored.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.shared.subscriptions.pub.models.IneligibilityReason
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.gql.fragment.OfferEligibilityFragment
import tv.twitch.gql.type.OfferIneligibilityReasonCode

class OfferParser @Inject constructor() {
   fun parseOfferEligibility(eligibilityFragment: OfferEligibilityFragment): OfferEligibility {
       val eligibility = eligibilityFragment.eligibility
       return if (eligibility.isEligible) {
            OfferEligibility.Eligible
       } else {
            OfferEligibility.Ineligible(
                    parseIneligibilityReason(eligibility.reasonCode),
            )
       }
   }

    /**
     * Maps each known server reason code to the app's enum, with several server codes collapsing
     * into OTHER. A null code, or any code without a branch here, falls to UNKNOWN, so an
     * ineligible result with no reasonCode becomes Ineligible(UNKNOWN).
     */
    private fun parseIneligibilityReason(code: OfferIneligibilityReasonCode?) =
            when(code) {
                OfferIneligibilityReasonCode.ALREADY_PURCHASED -> IneligibilityReason.ALREADY_PURCHASED
                OfferIneligibilityReasonCode.COULD_NOT_VERIFY -> IneligibilityReason.COULD_NOT_VERIFY
                OfferIneligibilityReasonCode.MAX_TOKEN_BALANCE -> IneligibilityReason.MAX_TOKEN_BALANCE
                OfferIneligibilityReasonCode.USER_BANNED -> IneligibilityReason.BANNED
                OfferIneligibilityReasonCode.USER_BLOCKED -> IneligibilityReason.BLOCKED
                OfferIneligibilityReasonCode.NONE -> IneligibilityReason.NONE
                OfferIneligibilityReasonCode.OTHER -> IneligibilityReason.OTHER
                OfferIneligibilityReasonCode.PENDING_ON_HOLD_SUBSCRIPTION -> IneligibilityReason.OTHER
                OfferIneligibilityReasonCode.MESSAGE_NOT_ALLOWED -> IneligibilityReason.OTHER
                else -> IneligibilityReason.UNKNOWN
            }
}
