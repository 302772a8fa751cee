/*
 * Maps raw strings to GiftType constants. The public type lists only the two real values, and
 * safeValueOf falls back to UNKNOWN__ on any mismatch.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class GiftType(
  val rawValue: String
) {
  SINGLE_RECIPIENT(rawValue = "SINGLE_RECIPIENT"),
  COMMUNITY(rawValue = "COMMUNITY"),
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(name = "GiftType", values = listOf("SINGLE_RECIPIENT",
        "COMMUNITY"))

    fun safeValueOf(rawValue: String): GiftType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
