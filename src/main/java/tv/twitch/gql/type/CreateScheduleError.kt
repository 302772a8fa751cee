/*
 * Enumerates the schedule-creation error codes and turns raw strings into constants, with
 * UNKNOWN__ as the catch-all.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateScheduleError (val rawValue: String) {
  ALREADY_EXISTS("ALREADY_EXISTS"),
  PERMISSION_DENIED("PERMISSION_DENIED"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    /**
     * Lists only the two real codes; UNKNOWN__ is left out because it exists only as the fallback
     * of safeValueOf.
     */
    val type: EnumType = EnumType("CreateScheduleError", listOf("ALREADY_EXISTS", "PERMISSION_DENIED"))

    /**
     * Scans the constants in order and returns the first whose rawValue matches, so any unlisted
     * string yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
