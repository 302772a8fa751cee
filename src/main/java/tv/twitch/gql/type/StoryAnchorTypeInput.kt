/*
 * Maps anchor-type strings to enum constants, and the EnumType lists only STORY, without the
 * UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryAnchorTypeInput(val rawValue: String) {
    STORY("STORY"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val type: EnumType = EnumType("StoryAnchorTypeInput", listOf("STORY"))

        /**
         * Scans values() linearly, so an unmatched string such as an empty one yields UNKNOWN__
         * instead of throwing.
         */
        fun safeValueOf(rawValue: String): StoryAnchorTypeInput {
        	return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
