/*
 * Holds the two leaderboard kinds, CHEER and SUBGIFT, plus the local UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class LeaderboardType(val rawValue: String) {
  CHEER("CHEER"),
  SUBGIFT("SUBGIFT"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("LeaderboardType", listOf("CHEER", "SUBGIFT"))

    /**
     * Any unmatched string, such as "BITS" or "cheer", maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): LeaderboardType = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
