/*
 * Maps the error codes of a product-consent result between GraphQL strings and Kotlin constants.
 * safeValueOf resolves a raw string, and type lists the schema values for Apollo.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ProductConsentErrorCode(
    val rawValue: String
) {
    INTERNAL("INTERNAL"),
    UNAUTHENTICATED("UNAUTHENTICATED"),
    INVALID_REQUEST("INVALID_REQUEST"),
    UNKNOWN("UNKNOWN"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "ProductConsentErrorCode",
            values = listOf(
                "INTERNAL",
                "UNAUTHENTICATED",
                "INVALID_REQUEST",
                "UNKNOWN",
            )
        )

        fun safeValueOf(rawValue: String): ProductConsentErrorCode {
            // Searches the constants in order. An unmatched string such as "EXPIRED" yields
            // UNKNOWN__, while "UNKNOWN" matches the UNKNOWN constant.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
