/*
 * Maps the schema's SponsorshipBackgroundType strings to Kotlin constants, with UNKNOWN__ standing
 * in for any string the enum does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SponsorshipBackgroundType(val rawValue: String) {
    UNSPECIFIED(rawValue = "UNSPECIFIED"),
    ASSET(rawValue = "ASSET"),
    SOLID_COLOR(rawValue = "SOLID_COLOR"),
    COLOR_WITH_NAME(rawValue = "COLOR_WITH_NAME"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "SponsorshipBackgroundType",
            values = listOf(
                "UNSPECIFIED",
                "ASSET",
                "SOLID_COLOR",
                "COLOR_WITH_NAME"
            )
        )

        /**
         * Scans all constants for an exact, case-sensitive rawValue match, so "asset" yields
         * UNKNOWN__ rather than an exception.
         */
        fun safeValueOf(rawValue: String): SponsorshipBackgroundType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
