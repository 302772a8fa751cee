/*
 * Maps the RevokePurchaseStatus schema enum onto Kotlin constants that keep their wire strings,
 * with UNKNOWN__ for anything unmatched.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class RevokePurchaseStatus(
  public val rawValue: String,
) {
  REVOKED("REVOKED"),
  ORDER_NOT_FOUND("ORDER_NOT_FOUND"),
  ALREADY_FULFILLED("ALREADY_FULFILLED"),
  ALREADY_REVOKED("ALREADY_REVOKED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("RevokePurchaseStatus", listOf("REVOKED",
        "ORDER_NOT_FOUND", "ALREADY_FULFILLED", "ALREADY_REVOKED", "UNKNOWN_ERROR"))

    /**
     * UNKNOWN_ERROR is a declared schema value, so "UNKNOWN_ERROR" maps to it, while an unmatched
     * string maps to UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): RevokePurchaseStatus = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
