/*
 * Maps raw error strings to enum constants and falls back to UNKNOWN__ for any string it does not
 * recognize.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DeleteScheduleError(val rawValue: String) {
  PERMISSION_DENIED("PERMISSION_DENIED"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(name = "DeleteScheduleError", values = listOf(
        "PERMISSION_DENIED"))

    /**
     * Matching is exact and case-sensitive, so "permission_denied" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): DeleteScheduleError {
      return values().firstOrNull {
        it.rawValue == rawValue
      } ?: UNKNOWN__
    }
  }
}
