/*
 * Maps shelf kinds to enum constants that carry their schema strings, with UNKNOWN__ returned by
 * safeValueOf for any string outside the five schema values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VerticalShelfType(val rawValue: String) {
  CATEGORY_SELECTOR("CATEGORY_SELECTOR"),
  LIVE_MATCHES("LIVE_MATCHES"),
  LIVE_PROS("LIVE_PROS"),
  REPLAYS("REPLAYS"),
  COLLECTION("COLLECTION"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "VerticalShelfType",
      values = listOf(
        "CATEGORY_SELECTOR",
        "LIVE_MATCHES",
        "LIVE_PROS",
        "REPLAYS",
        "COLLECTION"
      )
    )

    /**
     * Does a linear, case-sensitive search over values(), so "REPLAYS" returns REPLAYS and
     * "replays" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): VerticalShelfType =
        VerticalShelfType.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
