package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * An enumerable value to represent the day of the week
 */
enum class ScheduleSegmentDay(
  val rawValue: String
) {
  /**
   * The week starts on Sunday: ordinal 0 is SUNDAY and 6 is SATURDAY, unlike java.time.DayOfWeek,
   * which starts at MONDAY.
   */
  SUNDAY("SUNDAY"),
  MONDAY("MONDAY"),
  TUESDAY("TUESDAY"),
  WEDNESDAY("WEDNESDAY"),
  THURSDAY("THURSDAY"),
  FRIDAY("FRIDAY"),
  SATURDAY("SATURDAY"),
  /**
   * Unknown value, for forwards compatibility
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType =
        EnumType("ScheduleSegmentDay", listOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY",
        "SATURDAY"))

    /**
     * Returns a [ScheduleSegmentDay] instance matching the provided [rawValue], or
     * [ScheduleSegmentDay.UNKNOWN__] if it doesn't match any known [rawValue].
     */
    fun safeValueOf(rawValue: String): ScheduleSegmentDay {
      // Abbreviations such as "MON" or lowercase names do not match and yield UNKNOWN__.
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
