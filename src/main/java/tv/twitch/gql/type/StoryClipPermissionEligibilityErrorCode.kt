/*
 * Error-code enum whose only schema value is UNKNOWN, with UNKNOWN__ catching unmatched strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryClipPermissionEligibilityErrorCode(val rawValue: String) {
    UNKNOWN("UNKNOWN"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType("StoryClipPermissionEligibilityErrorCode", listOf("UNKNOWN"))

        /**
         * Matching is case-sensitive, so "unknown" yields UNKNOWN__ rather than UNKNOWN.
         */
        fun safeValueOf(rawValue: String): StoryClipPermissionEligibilityErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
