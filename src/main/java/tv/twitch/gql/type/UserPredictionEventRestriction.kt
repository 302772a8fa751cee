/*
 * Maps prediction restriction strings to enum constants; safeValueOf returns UNKNOWN__ instead of
 * throwing for any unmatched string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UserPredictionEventRestriction(val rawValue: String) {
    CAN_MANAGE_PREDICTIONS("CAN_MANAGE_PREDICTIONS"),

    REGION_LOCKED("REGION_LOCKED"),

    CATEGORY_REGION_LOCKED("CATEGORY_REGION_LOCKED"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * The descriptor lists the three real names and leaves out the UNKNOWN__ fallback.
         */
        val type: EnumType = EnumType("UserPredictionEventRestriction", listOf("CAN_MANAGE_PREDICTIONS",
                "REGION_LOCKED", "CATEGORY_REGION_LOCKED"))

        fun safeValueOf(rawValue: String): UserPredictionEventRestriction = values().find { it.rawValue == rawValue } ?:
                UNKNOWN__
    }
}
