/*
 * Holds a parsed checkout offer: its id, an optional listing whose charge model may name an
 * external provider and SKU, an optional gift type and quantity range, and an eligibility
 * fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.GiftType

data class CheckoutOfferFragment(
  val __typename: String,
  val id: String,
  val listing: Listing?,
  val giftType: GiftType?,
  val quantity: Quantity?,
  val offerEligibilityFragment: OfferEligibilityFragment
) : Executable.Data {
  data class Listing(
    val chargeModel: ChargeModel
  )

  data class ChargeModel(
    val external: External?
  )

  data class External(
    val self: Self?,
    val provider: String
  )

  data class Self(
    val checkoutSKU: String
  )

  data class Quantity(
    val min: Int,
    val max: Int
  )
}
