/*
 * Maps raw strings to GameSort constants. safeValueOf returns UNKNOWN__ instead of throwing for an
 * unmatched string such as "POPULARITY".
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class GameSort(
  val rawValue: String
) {
  VIEWER_COUNT(rawValue = "VIEWER_COUNT"),
  RELEVANCE(rawValue = "RELEVANCE"),
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    private val type: EnumType = EnumType(name = "GameSort", values = listOf("VIEWER_COUNT",
        "RELEVANCE"))

    fun safeValueOf(rawValue: String): GameSort = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
