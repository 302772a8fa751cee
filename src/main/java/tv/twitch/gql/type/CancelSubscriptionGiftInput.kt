/*
 * Immutable input holding two string IDs, with equality and hashing based on both fields.
 */
package tv.twitch.gql.type

class CancelSubscriptionGiftInput(
    val originID: kotlin.String,
    val productID: kotlin.String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancelSubscriptionGiftInput) return false
        if (originID != other.originID) return false
        if (productID != other.productID) return false
        return true
    }

    /**
     * Hashes as originID*31 + productID with Int wraparound, so any two inputs equal under equals
     * hash alike.
     */
    override fun hashCode(): Int = originID.hashCode() * 31 + productID.hashCode()

    override fun toString(): String = "CancelSubscriptionGiftInput(originID=$originID, productID=$productID)"
}
