/*
 * Mirrors the GraphQL enum ClipsPeriod, giving each schema value a Kotlin constant plus an
 * UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ClipsPeriod(val rawValue: String) {
  LAST_DAY("LAST_DAY"),
  LAST_WEEK("LAST_WEEK"),
  LAST_MONTH("LAST_MONTH"),
  ALL_TIME("ALL_TIME"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema list holds four values; UNKNOWN__ is the client-side extra left out of it.
     */
    val type: EnumType = EnumType(
      "ClipsPeriod",
      listOf("LAST_DAY", "LAST_WEEK", "LAST_MONTH", "ALL_TIME")
    )

    fun safeValueOf(rawValue: String): ClipsPeriod {
      for (enumConst in values()) {
        if (enumConst.rawValue == rawValue) {
          return enumConst
        }
      }
      return UNKNOWN__
    }
  }
}
