/*
 * Maps a consent status between GraphQL strings and constants. Any string that matches no rawValue
 * falls back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ProductConsentStatus(
    val rawValue: String
) {
    ACCEPTED("ACCEPTED"),
    UNACKNOWLEDGED("UNACKNOWLEDGED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * UNKNOWN__ is kept out of this list because it is a client-side fallback, not a schema
         * value.
         */
        private val type: EnumType = EnumType(
            name = "ProductConsentStatus",
            values = listOf(
                "ACCEPTED",
                "UNACKNOWLEDGED",
            )
        )

        fun safeValueOf(rawValue: String): ProductConsentStatus {
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
