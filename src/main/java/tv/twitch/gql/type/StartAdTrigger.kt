/*
 * Maps the two StartAdTrigger strings to constants, with UNKNOWN__ kept outside the declared
 * values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StartAdTrigger(val rawValue: String) {
    QUICK_ACTION(rawValue = "QUICK_ACTION"),
    ADS_MANAGER(rawValue = "ADS_MANAGER"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "StartAdTrigger",
            values = listOf(
                "QUICK_ACTION",
                "ADS_MANAGER"
            )
        )

        /**
         * An exact rawValue match wins; any other string, such as "quick_action", falls back to
         * UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): StartAdTrigger = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
