/*
 * Mirrors the GraphQL enum ClipsSort, mapping raw sort strings to Kotlin constants with UNKNOWN__
 * for anything unmatched.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ClipsSort(val rawValue: String) {
  CREATED_AT_ASC("CREATED_AT_ASC"),
  CREATED_AT_DESC("CREATED_AT_DESC"),
  VIEWS_ASC("VIEWS_ASC"),
  VIEWS_DESC("VIEWS_DESC"),
  TRENDING("TRENDING"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ClipsSort",
      listOf("CREATED_AT_ASC", "CREATED_AT_DESC", "VIEWS_ASC", "VIEWS_DESC", "TRENDING")
    )

    /**
     * Scans every constant by rawValue: "VIEWS_DESC" returns VIEWS_DESC, while "views_desc" fails
     * the exact comparison and returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ClipsSort {
      for (enumConst in values()) {
        if (enumConst.rawValue == rawValue) {
          return enumConst
        }
      }
      return UNKNOWN__
    }
  }
}
