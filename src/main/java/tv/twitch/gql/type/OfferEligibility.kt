package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * indicates the eligibility of a user to acquire an Offer
 */
class OfferEligibility {
  /**
   * The companion holds the descriptor. The class has no instance members.
   */
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "OfferEligibility").build()
  }
}
