/*
 * Maps the single StoryAnchorType value, STORY, to a constant, plus the UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryAnchorType(val rawValue: String) {
    STORY(rawValue = "STORY"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "StoryAnchorType",
            values = listOf(
                "STORY"
            )
        )

        /**
         * Returns STORY only for the exact string "STORY", and UNKNOWN__ otherwise.
         */
        fun safeValueOf(rawValue: String): StoryAnchorType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
