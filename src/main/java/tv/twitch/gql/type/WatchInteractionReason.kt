/*
 * Maps the WatchInteractionReason names INTERVAL and EXIT to constants, falling back to UNKNOWN__
 * for any other string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class WatchInteractionReason(val rawValue: String) {
    INTERVAL("INTERVAL"),
    EXIT("EXIT"),
    UNKNOWN__("UNKNOWN__");
    companion object {
        val type = EnumType(
        name = "WatchInteractionReason",
        values = listOf("INTERVAL",
        "EXIT")
    )

        /**
         * Matching is exact, so "exit" in lower case returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): WatchInteractionReason = when(rawValue) {
            "INTERVAL" -> INTERVAL
            "EXIT" -> EXIT
            else -> UNKNOWN__
        }
    }
}
