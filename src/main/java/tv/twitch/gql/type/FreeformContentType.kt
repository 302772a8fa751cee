/*
 * Parses raw strings into CHANNEL or CLIP, returning UNKNOWN__ for anything else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class FreeformContentType(val rawValue: String) {
    CHANNEL("CHANNEL"),

    CLIP("CLIP"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        private val type: EnumType = EnumType("FreeformContentType", listOf("CHANNEL", "CLIP"))

        /**
         * Finds the constant whose rawValue equals the input, so "VIDEO" returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): FreeformContentType =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
