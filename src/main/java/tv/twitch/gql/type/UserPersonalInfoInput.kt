/*
 * Carries eight optional personal and address text fields as an input value, each defaulting to
 * Absent so an unset field stays distinct from an explicit null. Equality, hashing and the text
 * form each cover all eight fields in the same declaration order.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class UserPersonalInfoInput(
    val firstName: Optional<String?> = Optional.Absent,
    val lastName: Optional<String?> = Optional.Absent,
    val streetAddress: Optional<String?> = Optional.Absent,
    val extendedAddress: Optional<String?> = Optional.Absent,
    val city: Optional<String?> = Optional.Absent,
    val stateProvince: Optional<String?> = Optional.Absent,
    val country: Optional<String?> = Optional.Absent,
    val postalCode: Optional<String?> = Optional.Absent
) {
    /**
     * Compares every field pairwise, so Absent and a present null in the same field make two
     * inputs unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPersonalInfoInput) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (streetAddress != other.streetAddress) return false
        if (extendedAddress != other.extendedAddress) return false
        if (city != other.city) return false
        if (stateProvince != other.stateProvince) return false
        if (country != other.country) return false
        if (postalCode != other.postalCode) return false

        return true
    }

    /**
     * Folds the eight field hashes with multiplier 31 in declaration order; with two fields
     * hashing to 2 and 5 the running result is 31*2+5 = 67, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + streetAddress.hashCode()
        result = 31 * result + extendedAddress.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + stateProvince.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + postalCode.hashCode()
        return result
    }

    /**
     * Each field prints as its Optional wrapper rather than the bare string.
     */
    override fun toString(): String {
        return "UserPersonalInfoInput(firstName=$firstName, lastName=$lastName, streetAddress=$streetAddress, extendedAddress=$extendedAddress, city=$city, stateProvince=$stateProvince, country=$country, postalCode=$postalCode)"
    }
}
