/*
 * Enumerates clip permission values, and its public EnumType lists the three schema values ANYONE,
 * NO_ONE and FOLLOWING.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryClipPermission(val rawValue: String) {
    ANYONE("ANYONE"),
    NO_ONE("NO_ONE"),
    FOLLOWING("FOLLOWING"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType("StoryClipPermission", listOf("ANYONE", "NO_ONE", "FOLLOWING"))

        /**
         * Unrecognized strings fall back to UNKNOWN__, and the literal "UNKNOWN__" also matches
         * that constant.
         */
        fun safeValueOf(rawValue: String): StoryClipPermission = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
