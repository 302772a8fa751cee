/*
 * Maps StoriesCreationEligibility strings to constants, and adds the UNKNOWN__ fallback outside
 * the three schema values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoriesCreationEligibility(val rawValue: String) {
    BASIC(rawValue = "BASIC"),
    SUB_ONLY(rawValue = "SUB_ONLY"),
    VIDEO(rawValue = "VIDEO"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "StoriesCreationEligibility",
            values = listOf(
                "BASIC",
                "SUB_ONLY",
                "VIDEO"
            )
        )

        /**
         * A case-sensitive scan returns the matching constant; "VIDEO" gives VIDEO, while "video"
         * or any new value gives UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): StoriesCreationEligibility = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
