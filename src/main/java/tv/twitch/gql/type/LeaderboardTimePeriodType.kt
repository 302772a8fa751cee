/*
 * Decodes the leaderboard time period (day, week, month or all time) from its wire string, with
 * UNKNOWN__ for strings the schema list lacks.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class LeaderboardTimePeriodType(val rawValue: String) {
  DAY("DAY"),
  WEEK("WEEK"),
  MONTH("MONTH"),
  ALLTIME("ALLTIME"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("LeaderboardTimePeriodType", listOf("DAY", "WEEK", "MONTH",
        "ALLTIME"))

    /**
     * Matches rawValue exactly, so "YEAR" or "day" returns UNKNOWN__ instead of throwing as
     * valueOf would.
     */
    fun safeValueOf(rawValue: String): LeaderboardTimePeriodType = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
