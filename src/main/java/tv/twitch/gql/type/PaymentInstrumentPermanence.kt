/*
 * Mirrors the PaymentInstrumentPermanence GraphQL enum, where UNKNOWN is a schema value and
 * UNKNOWN__ is the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PaymentInstrumentPermanence(val rawValue: String) {
  UNKNOWN("UNKNOWN"),

  NONCE("NONCE"),

  SAVED("SAVED"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "PaymentInstrumentPermanence",
      listOf("UNKNOWN", "NONCE", "SAVED")
    )

    /**
     * Matching is exact: "SAVED" returns SAVED, while "saved" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PaymentInstrumentPermanence {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
