/*
 * Decodes milestone categories; UNKNOWN is a schema value, while UNKNOWN__ is the local fallback
 * for unmatched strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class MilestoneCategoryType(val rawValue: String) {
  UNKNOWN("UNKNOWN"),
  WATCH_STREAK("WATCH_STREAK"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("MilestoneCategoryType", listOf("UNKNOWN", "WATCH_STREAK"))

    /**
     * Example: "WATCH_STREAK" maps to WATCH_STREAK, while an unlisted string such as "STREAK" maps
     * to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): MilestoneCategoryType = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
