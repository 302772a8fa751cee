package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * An enumerable value that represents the possible reasons for the schedule interruption
 */
enum class ScheduleInterruptionReason(
  val rawValue: String
) {
  /**
   * The channel is on vacation
   */
  VACATION("VACATION"),
  /**
   * Other reason than it being on vacation
   */
  OTHER("OTHER"),
  /**
   * Unknown value, for forwards compatibility
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * UNKNOWN__ is not listed, because the schema knows only VACATION and OTHER.
     */
    val type: EnumType = EnumType("ScheduleInterruptionReason", listOf("VACATION", "OTHER"))

    /**
     * Returns a [ScheduleInterruptionReason] instance matching the provided [rawValue], or
     * [ScheduleInterruptionReason.UNKNOWN__] if it doesn't match any known [rawValue].
     */
    fun safeValueOf(rawValue: String): ScheduleInterruptionReason {
      // The match is exact, so lowercase "vacation" falls through to UNKNOWN__.
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
