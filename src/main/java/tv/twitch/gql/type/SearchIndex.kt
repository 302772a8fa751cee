package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * The possible indices to perform a search on
 */
enum class SearchIndex(val rawValue: String) {
    GAME("GAME"),
    USER("USER"),
    VOD("VOD"),
    LIVE("LIVE"),
    CHANNEL("CHANNEL"),
    CHANNEL_WITH_TAG("CHANNEL_WITH_TAG"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * The declared values omit UNKNOWN__, so it is not one of this enum's schema values.
         */
        val type = EnumType(
            name = "SearchIndex",
            values = listOf("GAME", "USER", "VOD", "LIVE", "CHANNEL", "CHANNEL_WITH_TAG")
        )

        /**
         * Matching is exact and case-sensitive. Any unmatched raw value yields UNKNOWN__ instead
         * of throwing.
         */
        fun safeValueOf(rawValue: String): SearchIndex = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }

}
