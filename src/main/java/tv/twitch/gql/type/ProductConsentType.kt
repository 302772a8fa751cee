package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ProductConsentType(
    val rawValue: String
) {
    /**
     * Maps consent document kinds between GraphQL strings and constants for Apollo.
     */
    TERMS_OF_SERVICE("TERMS_OF_SERVICE"),
    TERMS_OF_SALE("TERMS_OF_SALE"),
    PRIVACY_NOTICE("PRIVACY_NOTICE"),
    UNKNOWN("UNKNOWN"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "ProductConsentType",
            values = listOf(
                "TERMS_OF_SERVICE",
                "TERMS_OF_SALE",
                "PRIVACY_NOTICE",
                "UNKNOWN",
            )
        )

        /**
         * Matches on rawValue, not on the constant name. A string outside the schema values, for
         * example "COOKIES", returns UNKNOWN__ instead of throwing as valueOf would.
         */
        fun safeValueOf(rawValue: String): ProductConsentType {
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
