/*
 * Maps raw GraphQL strings to SharePlatform constants, and uses UNKNOWN__ for any string that
 * matches no constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SharePlatform(
  val rawValue: String
) {
  TWITCH("TWITCH"),
  EXTERNAL("EXTERNAL"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(name = "SharePlatform", values = listOf("TWITCH", "EXTERNAL"))

    /**
     * Scans every constant; for example, "OTHER" matches none and returns UNKNOWN__ rather than
     * throwing.
     */
    fun safeValueOf(rawValue: String): SharePlatform {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
