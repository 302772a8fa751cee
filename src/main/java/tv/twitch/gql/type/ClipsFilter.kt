/*
 * Mirrors the GraphQL enum ClipsFilter, giving each schema value a Kotlin constant plus an
 * UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ClipsFilter(val rawValue: String) {
  TRENDING("TRENDING"),
  LAST_DAY("LAST_DAY"),
  LAST_WEEK("LAST_WEEK"),
  LAST_MONTH("LAST_MONTH"),
  ALL_TIME("ALL_TIME"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ClipsFilter",
      listOf("TRENDING", "LAST_DAY", "LAST_WEEK", "LAST_MONTH", "ALL_TIME")
    )

    /**
     * Returns the constant whose rawValue equals the input exactly; any other string, such as
     * "trending" or "", yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ClipsFilter {
      for (enumConst in values()) {
        if (enumConst.rawValue == rawValue) {
          return enumConst
        }
      }
      return UNKNOWN__
    }
  }
}
