/*
 * Maps each raw string of the CancelGuestStarDropInErrorCode GraphQL enum to a Kotlin constant,
 * with a fallback constant for strings the client does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CancelGuestStarDropInErrorCode(val rawValue: kotlin.String) {
    UNKNOWN("UNKNOWN"),
    INVALID_ARGUMENT("INVALID_ARGUMENT"),
    UNAUTHORIZED("UNAUTHORIZED"),
    FAILED_PRECONDITION("FAILED_PRECONDITION"),
    OWN_CHANNEL_DROP_IN("OWN_CHANNEL_DROP_IN"),
    HOST_NOT_ACCEPTING_DROP_INS("HOST_NOT_ACCEPTING_DROP_INS"),
    DROP_IN_NOT_FOUND("DROP_IN_NOT_FOUND"),
    /**
     * UNKNOWN above is a real schema value; UNKNOWN__ is only the fallback and is left out of the
     * type list below.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType("CancelGuestStarDropInErrorCode", listOf("UNKNOWN", "INVALID_ARGUMENT", "UNAUTHORIZED", "FAILED_PRECONDITION", "OWN_CHANNEL_DROP_IN", "HOST_NOT_ACCEPTING_DROP_INS", "DROP_IN_NOT_FOUND"))

        /**
         * Scans values() in order, so an unmatched string such as "NEW_CODE" yields UNKNOWN__
         * instead of throwing as valueOf would.
         */
        fun safeValueOf(rawValue: kotlin.String): CancelGuestStarDropInErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
