/*
 * Lists permanent emote modifiers from the schema, with UNKNOWN__ for values this enum lacks. The
 * schema's own UNKNOWN is a distinct constant included in the EnumType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PermanentEmoteModifier(val rawValue: String) {
    UNKNOWN("UNKNOWN"), BLACK_WHITE("BLACK_WHITE"), HORIZONTAL_FLIP("HORIZONTAL_FLIP"), SUNGLASSES("SUNGLASSES"), THINKING("THINKING"), SQUISHED("SQUISHED"), UNKNOWN__("UNKNOWN__");



    companion object {
                val type = EnumType(
                "PermanentEmoteModifier",
                        listOf(
                        "UNKNOWN",
                        "BLACK_WHITE",
                        "HORIZONTAL_FLIP",
                        "SUNGLASSES",
                        "THINKING",
                        "SQUISHED"
                )
            )

                /**
                 * Linear exact-match lookup; "sunglasses" in lowercase fails and yields UNKNOWN__.
                 */
                fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__




    }
}
