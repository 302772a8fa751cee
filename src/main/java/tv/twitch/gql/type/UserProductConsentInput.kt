/*
 * Bundles a required consent type, status and version string as an input value, compared and
 * hashed by all three fields.
 */
package tv.twitch.gql.type

class UserProductConsentInput(
    val consentType: ProductConsentType,
    val status: ProductConsentStatus,
    val version: String
) {
    /**
     * All three fields are non-null, so plain inequality checks suffice.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProductConsentInput) return false

        if (consentType != other.consentType) return false
        if (status != other.status) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Computes (consentType*31 + status)*31 + version from the field hashes.
     */
    override fun hashCode(): Int {
        var result = consentType.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserProductConsentInput(consentType=$consentType, status=$status, version=$version)"
    }
}
