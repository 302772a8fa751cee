/*
 * Two error codes with their raw strings, and a lookup that defaults to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SpendSubscriptionCreditErrorCode(
  val rawValue: String
) {
  UNABLE_TO_SPEND("UNABLE_TO_SPEND"),
  TOO_MANY_RECENT_SPENDS("TOO_MANY_RECENT_SPENDS"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Describes the schema enum, so it lists only the two server-defined codes.
     */
    val type: EnumType = EnumType(name = "SpendSubscriptionCreditErrorCode", values = listOf("UNABLE_TO_SPEND", "TOO_MANY_RECENT_SPENDS"))

    /**
     * Any raw string outside the constants, such as "LIMIT", resolves to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SpendSubscriptionCreditErrorCode {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
