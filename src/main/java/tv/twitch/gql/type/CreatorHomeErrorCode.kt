/*
 * Mirrors the CreatorHomeErrorCode GraphQL enum, adding a fallback entry for unrecognized values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreatorHomeErrorCode(val rawValue: String) {
  UNKNOWN("UNKNOWN"),
  LOADER_FAILED("LOADER_FAILED"),
  /**
   * Unlike UNKNOWN, which is a real schema value, UNKNOWN__ is absent from the type list below.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CreatorHomeErrorCode",
      listOf("UNKNOWN", "LOADER_FAILED")
    )

    /**
     * For example, "LOADER_FAILED" gives LOADER_FAILED, while a new server code gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CreatorHomeErrorCode =
        CreatorHomeErrorCode.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
