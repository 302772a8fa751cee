/*
 * Decodes the error codes a poll vote can report into Kotlin constants, keeping the schema's own
 * UNKNOWN apart from the UNKNOWN__ fallback. The companion's type lists every schema value except
 * UNKNOWN__, and safeValueOf turns a raw string into a constant without throwing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * rawValue keeps the exact string used on the wire, so each constant's name and rawValue are
 * identical.
 */
enum class VoteInPollErrorCode(val rawValue: String) {
    POLL_NOT_FOUND("POLL_NOT_FOUND"),
    POLL_NOT_ACTIVE("POLL_NOT_ACTIVE"),
    VOTE_ID_CONFLICT("VOTE_ID_CONFLICT"),
    MULTI_CHOICE_VOTE_FORBIDDEN("MULTI_CHOICE_VOTE_FORBIDDEN"),
    INVALID_CHANNEL_ID("INVALID_CHANNEL_ID"),
    INVALID_CHOICE_INDEX("INVALID_CHOICE_INDEX"),
    INVALID_CHOICE_ID("INVALID_CHOICE_ID"),
    INVALID_BITS_AMOUNT("INVALID_BITS_AMOUNT"),
    INVALID_COMMUNITY_POINTS_AMOUNT("INVALID_COMMUNITY_POINTS_AMOUNT"),
    INSUFFICIENT_BITS_BALANCE("INSUFFICIENT_BITS_BALANCE"),
    INSUFFICIENT_COMMUNITY_POINTS_BALANCE("INSUFFICIENT_COMMUNITY_POINTS_BALANCE"),
    TOKENS_REQUIRED("TOKENS_REQUIRED"),
    USER_FORBIDDEN("USER_FORBIDDEN"),
    SELF_BITS_VOTE_NOT_ALLOWED("SELF_BITS_VOTE_NOT_ALLOWED"),
    RATE_LIMITED("RATE_LIMITED"),
    UNKNOWN("UNKNOWN"),
    UNKNOWN__("UNKNOWN__");
    companion object {
        /**
         * Sixteen names, matching the constants from POLL_NOT_FOUND through UNKNOWN in the same
         * order; UNKNOWN__ is left out of the schema list.
         */
        val type = EnumType(
        name = "VoteInPollErrorCode",
        values = listOf("POLL_NOT_FOUND",
        "POLL_NOT_ACTIVE",
        "VOTE_ID_CONFLICT",
        "MULTI_CHOICE_VOTE_FORBIDDEN",
        "INVALID_CHANNEL_ID",
        "INVALID_CHOICE_INDEX",
        "INVALID_CHOICE_ID",
        "INVALID_BITS_AMOUNT",
        "INVALID_COMMUNITY_POINTS_AMOUNT",
        "INSUFFICIENT_BITS_BALANCE",
        "INSUFFICIENT_COMMUNITY_POINTS_BALANCE",
        "TOKENS_REQUIRED",
        "USER_FORBIDDEN",
        "SELF_BITS_VOTE_NOT_ALLOWED",
        "RATE_LIMITED",
        "UNKNOWN")
    )

        /**
         * Unlike valueOf, this never throws: "UNKNOWN" returns UNKNOWN, while any unlisted string,
         * such as "rate_limited" in lower case or a code this enum lacks, returns UNKNOWN__. A new
         * code must be added to the constants, the list above and this when to be told apart.
         */
        fun safeValueOf(rawValue: String): VoteInPollErrorCode = when(rawValue) {
            "POLL_NOT_FOUND" -> POLL_NOT_FOUND
            "POLL_NOT_ACTIVE" -> POLL_NOT_ACTIVE
            "VOTE_ID_CONFLICT" -> VOTE_ID_CONFLICT
            "MULTI_CHOICE_VOTE_FORBIDDEN" -> MULTI_CHOICE_VOTE_FORBIDDEN
            "INVALID_CHANNEL_ID" -> INVALID_CHANNEL_ID
            "INVALID_CHOICE_INDEX" -> INVALID_CHOICE_INDEX
            "INVALID_CHOICE_ID" -> INVALID_CHOICE_ID
            "INVALID_BITS_AMOUNT" -> INVALID_BITS_AMOUNT
            "INVALID_COMMUNITY_POINTS_AMOUNT" -> INVALID_COMMUNITY_POINTS_AMOUNT
            "INSUFFICIENT_BITS_BALANCE" -> INSUFFICIENT_BITS_BALANCE
            "INSUFFICIENT_COMMUNITY_POINTS_BALANCE" -> INSUFFICIENT_COMMUNITY_POINTS_BALANCE
            "TOKENS_REQUIRED" -> TOKENS_REQUIRED
            "USER_FORBIDDEN" -> USER_FORBIDDEN
            "SELF_BITS_VOTE_NOT_ALLOWED" -> SELF_BITS_VOTE_NOT_ALLOWED
            "RATE_LIMITED" -> RATE_LIMITED
            "UNKNOWN" -> UNKNOWN
            else -> UNKNOWN__
        }
    }
}
