/*
 * Maps the GraphQL enum SubscriptionProductsErrorCode to Kotlin constants; UNKNOWN__ exists only
 * client-side and is left out of the schema list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SubscriptionProductsErrorCode(val rawValue: String) {
  UNKNOWN("UNKNOWN"),
  ERROR("ERROR"),
  MISSING("MISSING"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "SubscriptionProductsErrorCode",
      listOf("UNKNOWN", "ERROR", "MISSING")
    )

    /**
     * Exact, case-sensitive match on rawValue; an unmatched string such as "Missing" returns
     * UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SubscriptionProductsErrorCode {
      for (v in values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
