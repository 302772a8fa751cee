/*
 * Kotlin enum for the GraphQL SubscriptionBenefitFilter, plus the client-only UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SubscriptionBenefitFilter(val rawValue: String) {
  PLATFORM("PLATFORM"),
  GIFT("GIFT"),
  ALL("ALL"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("SubscriptionBenefitFilter", listOf(
        "PLATFORM", 
        "GIFT", 
        "ALL")
      )

    /**
     * Lookup by rawValue; "GIFT" gives GIFT, unmatched strings give UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SubscriptionBenefitFilter = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
