/*
 * Model for an offer's eligibility on one platform: a required flag and a required reason code.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.OfferIneligibilityReasonCode

data class OfferEligibilityFragment(
  val platform: String,
  val eligibility: Eligibility
) : Executable.Data {
  data class Eligibility(
    val isEligible: Boolean,
    val reasonCode: OfferIneligibilityReasonCode
  )
}
