/*
 * Maps StartAdErrorCode strings to constants. UNKNOWN_ERROR is a real schema value, while
 * UNKNOWN__ is only the local fallback for strings that are not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StartAdErrorCode(val rawValue: String) {
    RATE_LIMITED(rawValue = "RATE_LIMITED"),
    USER_NOT_AUTHORIZED(rawValue = "USER_NOT_AUTHORIZED"),
    UNKNOWN_ERROR(rawValue = "UNKNOWN_ERROR"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "StartAdErrorCode",
            values = listOf(
                "RATE_LIMITED",
                "USER_NOT_AUTHORIZED",
                "UNKNOWN_ERROR"
            )
        )

        /**
         * An exact match on "UNKNOWN_ERROR" returns UNKNOWN_ERROR, and anything unlisted returns
         * UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): StartAdErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
