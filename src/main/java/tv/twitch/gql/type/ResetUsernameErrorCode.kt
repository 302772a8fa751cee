/*
 * Maps the ResetUsernameErrorCode schema enum onto Kotlin constants, each keeping its wire string,
 * with UNKNOWN__ as the fallback for any unmatched input.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class ResetUsernameErrorCode(
  public val rawValue: String,
) {
  TOKEN_INVALID("TOKEN_INVALID"),
  REQUESTS_THROTTLED("REQUESTS_THROTTLED"),
  LOGIN_UNAVAILABLE("LOGIN_UNAVAILABLE"),
  LOGIN_TOO_SHORT("LOGIN_TOO_SHORT"),
  LOGIN_TOO_LONG("LOGIN_TOO_LONG"),
  LOGIN_CONTAINS_INVALID_CHARACTERS("LOGIN_CONTAINS_INVALID_CHARACTERS"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Holds the seven schema values; UNKNOWN__ is omitted because it is not part of the schema.
     */
    public val type: EnumType = EnumType("ResetUsernameErrorCode", listOf("TOKEN_INVALID",
        "REQUESTS_THROTTLED", "LOGIN_UNAVAILABLE", "LOGIN_TOO_SHORT", "LOGIN_TOO_LONG",
        "LOGIN_CONTAINS_INVALID_CHARACTERS", "UNKNOWN_ERROR"))

    /**
     * Matching is exact and case-sensitive, so "token_invalid" resolves to UNKNOWN__, not
     * TOKEN_INVALID.
     */
    public fun safeValueOf(rawValue: String): ResetUsernameErrorCode = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
