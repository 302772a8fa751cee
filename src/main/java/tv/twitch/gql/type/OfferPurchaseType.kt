/*
 * Mirrors the OfferPurchaseType GraphQL enum; the companion's EnumType lists the four schema names
 * and leaves out UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class OfferPurchaseType(val rawValue: String) {
  DEFAULT_PURCHASE("DEFAULT_PURCHASE"),

  UPGRADE_RECURRING_SUB_TIER("UPGRADE_RECURRING_SUB_TIER"),

  DOWNGRADE_RECURRING_SUB_TIER("DOWNGRADE_RECURRING_SUB_TIER"),

  FUTURE_PURCHASE("FUTURE_PURCHASE"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "OfferPurchaseType",
      listOf(
        "DEFAULT_PURCHASE",
        "UPGRADE_RECURRING_SUB_TIER",
        "DOWNGRADE_RECURRING_SUB_TIER",
        "FUTURE_PURCHASE"
      )
    )

    /**
     * Matching is exact and case-sensitive, so "default_purchase" falls through to UNKNOWN__
     * rather than DEFAULT_PURCHASE.
     */
    fun safeValueOf(rawValue: String): OfferPurchaseType {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
