/*
 * Maps the schedule reminder error codes to Kotlin constants, each keeping its schema string in
 * rawValue.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetScheduleReminderErrorCode(
  val rawValue: String
) {
  UNKNOWN("UNKNOWN"),

  INVALID_ARGUMENT("INVALID_ARGUMENT"),

  NOT_FOUND("NOT_FOUND"),

  FAILED_PRECONDITION("FAILED_PRECONDITION"),

  /**
   * An enum value that may be returned in the future.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the four schema values; UNKNOWN__ is client-only and left out.
     */
    val type: EnumType = EnumType("SetScheduleReminderErrorCode", listOf("UNKNOWN",
        "INVALID_ARGUMENT", "NOT_FOUND", "FAILED_PRECONDITION"))

    /**
     * Any string with no match returns UNKNOWN__, so the server's UNKNOWN and an unrecognized code
     * stay distinct.
     */
    fun safeValueOf(rawValue: String): SetScheduleReminderErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
