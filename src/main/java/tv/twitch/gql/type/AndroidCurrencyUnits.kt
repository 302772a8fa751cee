/*
 * Represents the GraphQL AndroidCurrencyUnits enum, which separates NORMAL_UNITS from MICRO_UNITS,
 * and decodes raw strings through safeValueOf.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AndroidCurrencyUnits(val rawValue: String) {
    NORMAL_UNITS("NORMAL_UNITS"),

    MICRO_UNITS("MICRO_UNITS"),

    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type = EnumType(
            name = "AndroidCurrencyUnits",
            values = listOf(
                "NORMAL_UNITS",
                "MICRO_UNITS"
            )
        )
        /**
         * This scans the constants in order, and any string other than the two schema values
         * returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String):  AndroidCurrencyUnits = values().firstOrNull { it.rawValue == rawValue }
                ?: UNKNOWN__
    }
}
