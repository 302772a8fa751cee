/*
 * Maps raw GraphQL strings for follow-user error codes to enum constants, with UNKNOWN__ catching
 * any string outside the known set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class FollowUserErrorCode(val rawValue: String) {
    FORBIDDEN("FORBIDDEN"),

    TOO_MANY_FOLLOWS("TOO_MANY_FOLLOWS"),

    UNVERIFIED_PHONE_AND_EMAIL("UNVERIFIED_PHONE_AND_EMAIL"),

    UNVERIFIED_PHONE("UNVERIFIED_PHONE"),

    UNVERIFIED_EMAIL("UNVERIFIED_EMAIL"),

    UNKNOWN("UNKNOWN"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Lists every constant except UNKNOWN__, the fallback for unrecognised values.
         */
        val type: EnumType = EnumType("FollowUserErrorCode", listOf("FORBIDDEN", "TOO_MANY_FOLLOWS", "UNVERIFIED_PHONE_AND_EMAIL", "UNVERIFIED_PHONE", "UNVERIFIED_EMAIL", "UNKNOWN"))

        /**
         * Scans constants by exact, case-sensitive rawValue, so "forbidden" yields UNKNOWN__
         * rather than throwing.
         */
        fun safeValueOf(rawValue: String): FollowUserErrorCode =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
