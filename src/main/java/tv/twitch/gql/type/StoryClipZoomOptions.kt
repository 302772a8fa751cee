/*
 * Enumerates the zoom modes FIT and FILL, plus the UNKNOWN__ fallback, with a public EnumType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryClipZoomOptions(val rawValue: String) {
    FIT("FIT"),
    FILL("FILL"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType("StoryClipZoomOptions", listOf("FIT", "FILL"))

        /**
         * Any string other than FIT, FILL or UNKNOWN__ returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): StoryClipZoomOptions = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
