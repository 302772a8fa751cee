/*
 * Maps StoryVisibilityStatus names to ACTIVE, PENDING or EXPIRED, falling back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryVisibilityStatus(val rawValue: String) {
    ACTIVE("ACTIVE"),
    PENDING("PENDING"),
    EXPIRED("EXPIRED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType =
            EnumType("StoryVisibilityStatus", listOf("ACTIVE", "PENDING", "EXPIRED"))

        fun safeValueOf(rawValue: String): StoryVisibilityStatus {
            // For example, "EXPIRED" gives EXPIRED, while "DELETED" gives UNKNOWN__ instead of an
            // exception.
            return values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
