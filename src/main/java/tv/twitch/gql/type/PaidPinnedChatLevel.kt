/*
 * Mirrors the PaidPinnedChatLevel GraphQL enum, whose own schema value UNKNOWN is distinct from
 * the client fallback UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PaidPinnedChatLevel(val rawValue: String) {
  UNKNOWN("UNKNOWN"),

  ONE("ONE"),

  TWO("TWO"),

  THREE("THREE"),

  FOUR("FOUR"),

  FIVE("FIVE"),

  SIX("SIX"),

  SEVEN("SEVEN"),

  EIGHT("EIGHT"),

  NINE("NINE"),

  TEN("TEN"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "PaidPinnedChatLevel",
      listOf(
        "UNKNOWN",
        "ONE",
        "TWO",
        "THREE",
        "FOUR",
        "FIVE",
        "SIX",
        "SEVEN",
        "EIGHT",
        "NINE",
        "TEN"
      )
    )

    /**
     * A raw "UNKNOWN" returns UNKNOWN, while an unlisted string such as "ELEVEN" returns
     * UNKNOWN__, so callers can tell the two apart.
     */
    fun safeValueOf(rawValue: String): PaidPinnedChatLevel {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
