/*
 * Maps live-up notification validation error strings onto enum constants. Strings outside the
 * three declared codes fall back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateLiveUpNotificationValidationErrorCode(
  val rawValue: String,
) {
  FAILED_AUTOMOD("FAILED_AUTOMOD"),
  TOO_LONG("TOO_LONG"),
  USER_NOT_FOUND("USER_NOT_FOUND"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists only the three schema values; UNKNOWN__ is not among them.
     */
    val type: EnumType = EnumType(
      name = "UpdateLiveUpNotificationValidationErrorCode",
      values = listOf(
          "FAILED_AUTOMOD",
          "TOO_LONG",
          "USER_NOT_FOUND"
      )
    )

    /**
     * Does an exact, case-sensitive linear match on rawValue, returning UNKNOWN__ when none
     * matches. For example, "TOO_LONG" gives TOO_LONG, but "too_long" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): UpdateLiveUpNotificationValidationErrorCode {
      for (v in UpdateLiveUpNotificationValidationErrorCode.values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
