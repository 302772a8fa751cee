/*
 * Maps the RevokeUnacknowledgedPurchasesErrorCode schema enum onto Kotlin constants with wire
 * strings and an UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class RevokeUnacknowledgedPurchasesErrorCode(
  public val rawValue: String,
) {
  INVALID_ARGUMENT("INVALID_ARGUMENT"),
  UNAUTHENTICATED("UNAUTHENTICATED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("RevokeUnacknowledgedPurchasesErrorCode",
        listOf("INVALID_ARGUMENT", "UNAUTHENTICATED", "UNKNOWN_ERROR"))

    /**
     * Case-sensitive lookup, so "UNAUTHENTICATED" matches, but "Unauthenticated" yields UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): RevokeUnacknowledgedPurchasesErrorCode =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
