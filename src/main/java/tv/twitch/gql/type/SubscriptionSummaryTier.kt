/*
 * Mirrors the GraphQL tier enum; UNKNOWN__ is a client-side fallback and is absent from the schema
 * list in type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SubscriptionSummaryTier(val rawValue: String) {
  TIER_1("TIER_1"),
  TIER_2("TIER_2"),
  TIER_3("TIER_3"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "SubscriptionSummaryTier",
      listOf("TIER_1", "TIER_2", "TIER_3")
    )

    /**
     * Returns the constant whose rawValue equals the input exactly, so "tier_2" falls through to
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SubscriptionSummaryTier {
      for (v in values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
