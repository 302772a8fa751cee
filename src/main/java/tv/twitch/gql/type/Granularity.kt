/*
 * Lists the schema's data aggregation periods and turns raw strings into them, falling back to
 * UNKNOWN__ when no entry matches.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Different periods of data aggregation
 */
enum class Granularity(
  val rawValue: String,
) {
  MINUTE("MINUTE"),
  TWO_MINUTE("TWO_MINUTE"),
  FIVE_MINUTE("FIVE_MINUTE"),
  TWENTY_MINUTE("TWENTY_MINUTE"),
  FORTY_MINUTE("FORTY_MINUTE"),
  DAY("DAY"),
  WEEK("WEEK"),
  MONTH("MONTH"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema type lists eight names; UNKNOWN__ is left out of that list.
     */
    val type: EnumType = EnumType(
      "Granularity",
      listOf(
        "MINUTE",
        "TWO_MINUTE",
        "FIVE_MINUTE",
        "TWENTY_MINUTE",
        "FORTY_MINUTE",
        "DAY",
        "WEEK",
        "MONTH"
      )
    )

    /**
     * Checks each entry in declaration order for an exact, case-sensitive match, so "day" or
     * "HOUR" both return UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Granularity {
      for (entry in values()) {
        if (entry.rawValue == rawValue) return entry
      }
      return UNKNOWN__
    }
  }
}
