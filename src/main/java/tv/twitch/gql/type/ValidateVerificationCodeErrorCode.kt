/*
 * Models the error codes for a verification-code check as enum constants that each carry their
 * schema string, with UNKNOWN__ as the fallback for unmatched strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ValidateVerificationCodeErrorCode(val rawValue: String) {
  INCORRECT_CODE("INCORRECT_CODE"),
  TOO_MANY_FAILED_ATTEMPTS("TOO_MANY_FAILED_ATTEMPTS"),
  RATE_LIMITED("RATE_LIMITED"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * UNKNOWN__ is left out of this list, so it is not one of the declared schema values.
     */
    val type: EnumType = EnumType(
      name = "ValidateVerificationCodeErrorCode",
      values = listOf(
        "INCORRECT_CODE",
        "TOO_MANY_FAILED_ATTEMPTS",
        "RATE_LIMITED",
        "UNKNOWN"
      )
    )

    /**
     * Matching is exact and case-sensitive, so "incorrect_code" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ValidateVerificationCodeErrorCode =
        ValidateVerificationCodeErrorCode.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
