/*
 * Maps the single StoriesViewEligibility value, BASIC, to a constant, plus the UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoriesViewEligibility(val rawValue: String) {
    BASIC(rawValue = "BASIC"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "StoriesViewEligibility",
            values = listOf(
                "BASIC"
            )
        )

        /**
         * Only the exact string "BASIC" matches, and every other input returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): StoriesViewEligibility = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
