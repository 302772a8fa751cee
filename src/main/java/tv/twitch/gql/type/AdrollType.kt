/*
 * Models the GraphQL AdrollType enum, with each constant holding its schema string in rawValue;
 * safeValueOf turns raw strings into constants without throwing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AdrollType(val rawValue: String) {
    PREROLL("PREROLL"),

    MIDROLL("MIDROLL"),

    POSTROLL("POSTROLL"),

    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        /**
         * UNKNOWN__ is left out of this list and serves only as safeValueOf's fallback.
         */
        val type = EnumType(
            name = "AdrollType",
            values = listOf(
                "PREROLL",
                "MIDROLL",
                "POSTROLL"
            )
        )
        /**
         * This does a linear scan by rawValue, so an unlisted string such as "BUMPER" returns
         * UNKNOWN__.
         */
        fun safeValueOf(rawValue: String):  AdrollType = values().firstOrNull { it.rawValue == rawValue }
                ?: UNKNOWN__
    }
}
