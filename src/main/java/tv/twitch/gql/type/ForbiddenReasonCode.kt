/*
 * Converts raw GraphQL forbidden-reason strings into enum constants, falling back to UNKNOWN__ for
 * anything unlisted.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ForbiddenReasonCode(val rawValue: String) {
    NONE("NONE"),

    GEOBLOCKED("GEOBLOCKED"),

    UNAUTHORIZED_ENTITLEMENTS("UNAUTHORIZED_ENTITLEMENTS"),

    CHANNEL_RESTRICTED_BANNED_USER("CHANNEL_RESTRICTED_BANNED_USER"),

    UNAUTHORIZED("UNAUTHORIZED"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Declares the five schema values, leaving UNKNOWN__ out of the list.
         */
        val type: EnumType = EnumType("ForbiddenReasonCode", listOf("NONE", "GEOBLOCKED", "UNAUTHORIZED_ENTITLEMENTS", "CHANNEL_RESTRICTED_BANNED_USER", "UNAUTHORIZED"))

        /**
         * Matching is exact and case-sensitive, so "geoblocked" yields UNKNOWN__, not GEOBLOCKED.
         */
        fun safeValueOf(rawValue: String): ForbiddenReasonCode =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
