/*
 * Maps raw unban request error strings to constants, and safeValueOf returns UNKNOWN__ for any
 * string no constant carries.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UnbanRequestErrorCode(
  val rawValue: String
) {
  UNAUTHORIZED("UNAUTHORIZED"),
  REQUEST_NOT_FOUND("REQUEST_NOT_FOUND"),
  INVALID_UPDATE("INVALID_UPDATE"),
  /**
   * UNKNOWN is a schema value in type's list, separate from the UNKNOWN__ fallback below.
   */
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "UnbanRequestErrorCode",
      listOf(
        "UNAUTHORIZED",
        "REQUEST_NOT_FOUND",
        "INVALID_UPDATE",
        "UNKNOWN"
      )
    )

    fun safeValueOf(rawValue: String): UnbanRequestErrorCode {
      for (e in UnbanRequestErrorCode.values()) {
        if (e.rawValue == rawValue) return e
      }
      // For example, "UNKNOWN" stops earlier at its own constant, while "TIMEOUT" reaches here.
      return UNKNOWN__
    }
  }
}
