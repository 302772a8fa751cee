/*
 * Maps discovery preference category strings to enum constants, with UNKNOWN__ for any category
 * that the enum does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DiscoveryPreferenceType(val rawValue: String) {
    SEXUAL_THEMES("SEXUAL_THEMES"),
    DRUGS_INTOXICATION("DRUGS_INTOXICATION"),
    PROFANITY_VULGARITY("PROFANITY_VULGARITY"),
    GAMBLING("GAMBLING"),
    VIOLENT_GRAPHIC("VIOLENT_GRAPHIC"),
    MATURE_GAME("MATURE_GAME"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        /**
         * Lists the six schema values in the same order as the constants, leaving out UNKNOWN__
         * because it is only a fallback.
         */
        val type: EnumType = EnumType(
            name = "DiscoveryPreferenceType",
            values = listOf(
                "SEXUAL_THEMES",
                "DRUGS_INTOXICATION",
                "PROFANITY_VULGARITY",
                "GAMBLING",
                "VIOLENT_GRAPHIC",
                "MATURE_GAME"
            )
        )

        /**
         * For example, "GAMBLING" matches on the fourth comparison, and any unmatched string
         * returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): DiscoveryPreferenceType {
            for (value in values()) {
                if (value.rawValue == rawValue) return value
            }
            return UNKNOWN__
        }
    }
}
