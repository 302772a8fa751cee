/*
 * Carries optional session identifiers and a one-click flag for a payment GraphQL input. Each
 * field defaults to Optional.Absent, which Apollo leaves out of the request, while
 * Optional.Present(null) sends an explicit null. Value equality, hashing and toString cover all
 * seven fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PaymentSession(
        val checkoutSessionID: Optional<String?> = Optional.Absent,
        val deviceID: Optional<String?> = Optional.Absent,
        val localStorageDeviceID: Optional<String?> = Optional.Absent,
        val offerSessionID: Optional<String?> = Optional.Absent,
        val pageSessionID: Optional<String?> = Optional.Absent,
        val tabSessionID: Optional<String?> = Optional.Absent,
        val isOneClick: Optional<Boolean?> = Optional.Absent
) {
    /**
     * Compares the Optional wrappers, not their contents alone, so a field that is Absent on one
     * side and Present(null) on the other makes the two sessions unequal, matching how differently
     * they serialize.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentSession) return false
        if (checkoutSessionID != other.checkoutSessionID) return false
        if (deviceID != other.deviceID) return false
        if (localStorageDeviceID != other.localStorageDeviceID) return false
        if (offerSessionID != other.offerSessionID) return false
        if (pageSessionID != other.pageSessionID) return false
        if (tabSessionID != other.tabSessionID) return false
        if (isOneClick != other.isOneClick) return false
        return true
    }

    /**
     * Folds the fields in declaration order using the 31 multiplier, so equal sessions hash
     * equally; Int overflow wraps silently and does no harm.
     */
    override fun hashCode(): Int {
        var result = checkoutSessionID.hashCode()
        result = 31 * result + deviceID.hashCode()
        result = 31 * result + localStorageDeviceID.hashCode()
        result = 31 * result + offerSessionID.hashCode()
        result = 31 * result + pageSessionID.hashCode()
        result = 31 * result + tabSessionID.hashCode()
        result = 31 * result + isOneClick.hashCode()
        return result
    }

    /**
     * Prints each Optional wrapper as it stands, so absent and explicitly null fields can be told
     * apart in the output.
     */
    override fun toString(): String {
        return "PaymentSession(checkoutSessionID=$checkoutSessionID, deviceID=$deviceID, localStorageDeviceID=$localStorageDeviceID, offerSessionID=$offerSessionID, pageSessionID=$pageSessionID, tabSessionID=$tabSessionID, isOneClick=$isOneClick)"
    }



}
