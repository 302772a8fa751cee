/*
 * Maps the GraphQL enum VideoShelfType, which has eight shelf kinds, to Kotlin constants, with
 * UNKNOWN__ catching any value this client does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VideoShelfType(val rawValue: String) {
    LATEST_BROADCASTS("LATEST_BROADCASTS"),

    LATEST_NON_BROADCASTS("LATEST_NON_BROADCASTS"),

    TOP_CLIPS("TOP_CLIPS"),

    SHORT_VIDEOS("SHORT_VIDEOS"),

    LONG_VIDEOS("LONG_VIDEOS"),

    GAME("GAME"),

    COLLECTION("COLLECTION"),

    ALL_VIDEOS("ALL_VIDEOS"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");
    companion object {
        /**
         * The schema metadata names the eight server values and leaves out UNKNOWN__.
         */
        val type: EnumType = EnumType(
        name = "VideoShelfType", values = listOf("LATEST_BROADCASTS", "LATEST_NON_BROADCASTS", "TOP_CLIPS", "SHORT_VIDEOS", "LONG_VIDEOS", "GAME", "COLLECTION", "ALL_VIDEOS")
        )

        /**
         * Returns the first exact rawValue match and otherwise UNKNOWN__, so "GAME" gives GAME
         * while "game" gives UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): VideoShelfType {
            return values().firstOrNull {
                it.rawValue == rawValue
            } ?: UNKNOWN__
        }
    }}
