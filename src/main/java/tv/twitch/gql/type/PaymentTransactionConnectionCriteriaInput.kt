/*
 * Filters a payment transaction connection query. userID is required, while the date bounds, sort
 * order and type filter default to Optional.Absent and are left out unless set. The sort and type
 * fields use the enums defined beside this class.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PaymentTransactionConnectionCriteriaInput(
        val purchasedAfter: Optional<String?> = Optional.Absent,
        val purchasedBefore: Optional<String?> = Optional.Absent,
        val sortBy: Optional<PaymentTransactionSort?> = Optional.Absent,
        val type: Optional<PaymentTransactionTypeFilter?> = Optional.Absent,
        val userID: String
) {
    /**
     * Compares the Optional wrappers, so an absent sortBy and a present null sortBy are not equal;
     * userID is compared as a plain string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentTransactionConnectionCriteriaInput) return false
        if (purchasedAfter != other.purchasedAfter) return false
        if (purchasedBefore != other.purchasedBefore) return false
        if (sortBy != other.sortBy) return false
        if (type != other.type) return false
        if (userID != other.userID) return false
        return true
    }

    /**
     * Hashes the fields in declaration order with the 31 multiplier, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = purchasedAfter.hashCode()
        result = 31 * result + purchasedBefore.hashCode()
        result = 31 * result + sortBy.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + userID.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentTransactionConnectionCriteriaInput(purchasedAfter=$purchasedAfter, purchasedBefore=$purchasedBefore, sortBy=$sortBy, type=$type, userID=$userID)"
    }



}
