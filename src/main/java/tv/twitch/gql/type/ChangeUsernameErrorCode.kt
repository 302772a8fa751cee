/*
 * Maps the raw strings of the ChangeUsernameErrorCode GraphQL enum to Kotlin constants, with a
 * client-side fallback for strings it does not know.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ChangeUsernameErrorCode(val rawValue: kotlin.String) {
    REAUTH_NEEDED("REAUTH_NEEDED"),
    REQUESTS_THROTTLED("REQUESTS_THROTTLED"),
    LOGIN_CHANGE_COOLDOWN("LOGIN_CHANGE_COOLDOWN"),
    LOGIN_UNAVAILABLE("LOGIN_UNAVAILABLE"),
    LOGIN_TOO_SHORT("LOGIN_TOO_SHORT"),
    LOGIN_TOO_LONG("LOGIN_TOO_LONG"),
    LOGIN_CONTAINS_INVALID_CHARACTERS("LOGIN_CONTAINS_INVALID_CHARACTERS"),
    LOGIN_CHANGE_EMAIL_VERIFIED("LOGIN_CHANGE_EMAIL_VERIFIED"),
    /**
     * UNKNOWN_ERROR is a schema value in the type list, distinct from the UNKNOWN__ fallback.
     */
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Lists the nine schema values; UNKNOWN__ is absent, so it never counts as a schema value.
         */
        val type: EnumType = EnumType("ChangeUsernameErrorCode", listOf("REAUTH_NEEDED", "REQUESTS_THROTTLED", "LOGIN_CHANGE_COOLDOWN", "LOGIN_UNAVAILABLE", "LOGIN_TOO_SHORT", "LOGIN_TOO_LONG", "LOGIN_CONTAINS_INVALID_CHARACTERS", "LOGIN_CHANGE_EMAIL_VERIFIED", "UNKNOWN_ERROR"))

        /**
         * Returns the first constant whose rawValue equals the input exactly, so "login_too_short"
         * or a newly added server code falls through to UNKNOWN__.
         */
        fun safeValueOf(rawValue: kotlin.String): ChangeUsernameErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
