/*
 * Maps the ResumeScheduleError schema enum onto Kotlin constants with their wire strings and an
 * UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class ResumeScheduleError(
  public val rawValue: String,
) {
  PERMISSION_DENIED("PERMISSION_DENIED"),
  NOT_FOUND("NOT_FOUND"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("ResumeScheduleError", listOf("PERMISSION_DENIED",
        "NOT_FOUND"))

    /**
     * For example, "NOT_FOUND" gives NOT_FOUND, but "not_found" gives UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ResumeScheduleError = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
