/*
 * Turns StoryTextFont names into enum constants, and maps any name not listed to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryTextFont(val rawValue: String) {
    ROOBERT_REGULAR("ROOBERT_REGULAR"),
    INTER("INTER"),
    CRIMSON_PRO("CRIMSON_PRO"),
    SPACE_MONO("SPACE_MONO"),
    ARCHITECTS_DAUGHTER("ARCHITECTS_DAUGHTER"),
    BEBAS_NEUE("BEBAS_NEUE"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Lists the six schema values, and UNKNOWN__ is not among them.
         */
        val type: EnumType =
            EnumType(
                "StoryTextFont",
                listOf(
                    "ROOBERT_REGULAR", "INTER", "CRIMSON_PRO", "SPACE_MONO", "ARCHITECTS_DAUGHTER",
                    "BEBAS_NEUE"
                )
            )

        fun safeValueOf(rawValue: String): StoryTextFont {
            // Matches rawValue exactly and case-sensitively, so "INTER" gives INTER while "inter"
            // gives UNKNOWN__ instead of throwing.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
