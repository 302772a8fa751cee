/*
 * Turns raw error-code strings from the product-consent update into enum entries; the schema
 * values omit UNKNOWN__, which serves as the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateUserProductConsentErrorCode(
    val rawValue: String,
) {
    AUTH_FAILURE("AUTH_FAILURE"),
    UNAUTHENTICATED("UNAUTHENTICATED"),
    INVALID_REQUEST("INVALID_REQUEST"),
    UNKNOWN("UNKNOWN"),
    NONE("NONE"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType =
            EnumType(
                name = "UpdateUserProductConsentErrorCode",
                values = listOf("AUTH_FAILURE", "UNAUTHENTICATED", "INVALID_REQUEST", "UNKNOWN", "NONE"),
            )

        /**
         * Linear scan over entries: for example "NONE" yields NONE, while any unlisted or
         * differently cased string yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): UpdateUserProductConsentErrorCode =
            entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
