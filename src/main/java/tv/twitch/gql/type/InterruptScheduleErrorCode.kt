/*
 * Maps the four InterruptScheduleErrorCode schema strings to constants, plus UNKNOWN__ for any
 * other string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class InterruptScheduleErrorCode(
  val rawValue: String,
) {
  FORBIDDEN("FORBIDDEN"),
  NOT_FOUND("NOT_FOUND"),
  END_TOO_FAR_IN_FUTURE("END_TOO_FAR_IN_FUTURE"),
  INVALID_ARGUMENT("INVALID_ARGUMENT"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The schema list holds only the four real codes; UNKNOWN__ is left out.
     */
    val type: EnumType = EnumType(
      name = "InterruptScheduleErrorCode",
      values = listOf("FORBIDDEN", "NOT_FOUND", "END_TOO_FAR_IN_FUTURE", "INVALID_ARGUMENT")
    )

    /**
     * Scans all five constants, so the string "UNKNOWN__" itself matches too, and an unlisted
     * "TIMEOUT" also gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): InterruptScheduleErrorCode = values().find { it.rawValue ==
        rawValue
    } ?: UNKNOWN__
  }
}
