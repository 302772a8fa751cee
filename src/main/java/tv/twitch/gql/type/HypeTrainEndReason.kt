/*
 * Maps the HypeTrainEndReason GraphQL enum to Kotlin, where IN_PROGRESS sits beside the end states
 * and UNKNOWN__ absorbs unlisted strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HypeTrainEndReason(
    val rawValue: String,
) {
  EXPIRED("EXPIRED"),
  IN_PROGRESS("IN_PROGRESS"),
  COMPLETED("COMPLETED"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    fun safeValueOf(rawValue: String): HypeTrainEndReason = values().find { it.rawValue == rawValue } ?: HypeTrainEndReason.UNKNOWN__

    /**
     * Mirrors the four schema values and omits the UNKNOWN__ constant, which exists only on this
     * side.
     */
    val type: EnumType = EnumType(
        "HypeTrainEndReason",
        listOf(
            "EXPIRED",
            "IN_PROGRESS",
            "COMPLETED",
            "UNKNOWN",
        )
    )
  }
}
