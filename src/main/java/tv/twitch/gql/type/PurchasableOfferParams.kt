/*
 * Describes an offer to buy in a GraphQL purchase request. Only offerID is required. countryCode,
 * giftRecipientIDs, promotionID and tagBindings default to Optional.Absent, so they are omitted
 * unless the caller wraps a value. equals, hashCode and toString each use all five fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PurchasableOfferParams(
    val countryCode: Optional<String?> = Optional.Absent,
    val giftRecipientIDs: Optional<List<String>?> = Optional.Absent,
    val offerID: String,
    val promotionID: Optional<String?> = Optional.Absent,
    val tagBindings: Optional<List<OfferTagBindingInput>?> = Optional.Absent,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasableOfferParams) return false

        if (countryCode != other.countryCode) return false
        // Compares the wrapped lists element by element in order, so the same recipient IDs in a
        // different order make two params unequal.
        if (giftRecipientIDs != other.giftRecipientIDs) return false
        if (offerID != other.offerID) return false
        if (promotionID != other.promotionID) return false
        if (tagBindings != other.tagBindings) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes in declaration order, multiplying the running result by 31 at
        // each step, which keeps hashCode consistent with equals.
        var result = countryCode.hashCode()
        result = 31 * result + giftRecipientIDs.hashCode()
        result = 31 * result + offerID.hashCode()
        result = 31 * result + promotionID.hashCode()
        result = 31 * result + tagBindings.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchasableOfferParams(countryCode=$countryCode, giftRecipientIDs=$giftRecipientIDs, offerID=$offerID, " +
            "promotionID=$promotionID, tagBindings=$tagBindings)"
    }
}
