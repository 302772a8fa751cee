/*
 * Maps the RequestToJoinQueueStatus schema enum onto Kotlin constants that keep their wire
 * strings, with UNKNOWN__ as the client-side fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class RequestToJoinQueueStatus(
  public val rawValue: String,
) {
  OPEN("OPEN"),
  CLOSED("CLOSED"),
  PAUSED("PAUSED"),
  CLOSED_FOR_REQUESTS("CLOSED_FOR_REQUESTS"),
  MAX_LIMIT_REACHED("MAX_LIMIT_REACHED"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Lists only the schema values, so UNKNOWN__ is left out of the declared type.
     */
    public val type: EnumType = EnumType("RequestToJoinQueueStatus", listOf("OPEN", "CLOSED",
        "PAUSED", "CLOSED_FOR_REQUESTS", "MAX_LIMIT_REACHED"))

    /**
     * Scans every constant for an exact, case-sensitive match, so "open" resolves to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): RequestToJoinQueueStatus = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
