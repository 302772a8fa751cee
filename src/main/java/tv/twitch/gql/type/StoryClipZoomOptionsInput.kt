/*
 * Input counterpart to the zoom options with the same FIT and FILL values, and its EnumType is
 * private to the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryClipZoomOptionsInput(val rawValue: String) {
    FIT("FIT"),
    FILL("FILL"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val type: EnumType = EnumType("StoryClipZoomOptionsInput", listOf("FIT", "FILL"))

        /**
         * An empty or misspelled string returns UNKNOWN__ rather than throwing.
         */
        fun safeValueOf(rawValue: String): StoryClipZoomOptionsInput {
        	return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
