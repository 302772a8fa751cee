/*
 * Holds an offer's preview as nested immutable values, where the listing leads to a charge model
 * whose credit or external part describes payment, alongside gift type, quantity bounds and
 * eligibility.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.CreditType
import tv.twitch.gql.type.GiftType

/**
 * The listing, giftType and quantity fields may be null, but offerEligibilityFragment is always
 * present.
 */
data class PreviewOfferFragment(
    val __typename: String,
    val id: String,
    val listing: Listing?,
    val giftType: GiftType?,
    val quantity: Quantity?,
    val offerEligibilityFragment: OfferEligibilityFragment,
) : Executable.Data {
    data class Listing(
        val chargeModel: ChargeModel,
    )

    /**
     * The credit and external fields are each nullable on their own, so either, both or neither
     * may be set.
     */
    data class ChargeModel(
        val credit: Credit?,
        val external: External?,
    )

    data class External(
        val previewSKU: String,
        val provider: String,
    )

    data class Credit(
        val creditType: CreditType,
    )

    data class Quantity(
        val min: kotlin.Int,
        val max: kotlin.Int,
    )
}
