/*
 * Maps the ALWAYS, SOMETIMES and NEVER setting strings to constants, and adds UNKNOWN__ for
 * unlisted input.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoriesChannelNotificationSettingState(val rawValue: String) {
    ALWAYS(rawValue = "ALWAYS"),
    SOMETIMES(rawValue = "SOMETIMES"),
    NEVER(rawValue = "NEVER"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "StoriesChannelNotificationSettingState",
            values = listOf(
                "ALWAYS",
                "SOMETIMES",
                "NEVER"
            )
        )

        /**
         * Compares strings exactly, so an unlisted or differently cased value becomes UNKNOWN__
         * rather than raising an error.
         */
        fun safeValueOf(rawValue: String): StoriesChannelNotificationSettingState = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
