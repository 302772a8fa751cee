/*
 * Mirrors the GraphQL error-code enum for reaction breakdown lookups, with each constant storing
 * its schema string in rawValue; safeValueOf decodes raw strings into constants.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AggregateReactionsBreakdownByContentKeysErrorCode(val rawValue: String) {
    UNKNOWN_ERROR("UNKNOWN_ERROR"),

    UNAUTHORIZED("UNAUTHORIZED"),

    CONTENT_NOT_FOUND("CONTENT_NOT_FOUND"),

    INVALID_INPUT("INVALID_INPUT"),

    REQUEST_EXCEEDS_LIMIT("REQUEST_EXCEEDS_LIMIT"),

    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        /**
         * UNKNOWN__ is left out of this list because it is only the fallback that safeValueOf
         * returns.
         */
        val type = EnumType(
            name = "AggregateReactionsBreakdownByContentKeysErrorCode",
            values = listOf(
                "UNKNOWN_ERROR",
                "UNAUTHORIZED",
                "CONTENT_NOT_FOUND",
                "INVALID_INPUT",
                "REQUEST_EXCEEDS_LIMIT"
            )
        )
        /**
         * Matching is exact and case-sensitive, so "unauthorized" does not match UNAUTHORIZED and
         * returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String):  AggregateReactionsBreakdownByContentKeysErrorCode = values().firstOrNull { it.rawValue == rawValue }
                ?: UNKNOWN__
    }
}
