package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Unique machine readable string describing the error.
 */
enum class RevokeVIPErrorCode(
  val rawValue: String
) {
  /**
   * The channel specified was not found.
   */
  CHANNEL_NOT_FOUND("CHANNEL_NOT_FOUND"),
  /**
   * The user is not authorized to revoke VIP.
   */
  FORBIDDEN("FORBIDDEN"),
  /**
   * The specified revokee was not found.
   */
  REVOKEE_NOT_FOUND("REVOKEE_NOT_FOUND"),
  /**
   * The specified revokee is not a VIP.
   */
  REVOKEE_NOT_VIP("REVOKEE_NOT_VIP"),
  /**
   * Unknown value, for forwards compatibility
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * UNKNOWN__ is left out of this list because it is the client-side fallback, not a schema
     * value.
     */
    val type: EnumType =
        EnumType("RevokeVIPErrorCode", listOf("CHANNEL_NOT_FOUND", "FORBIDDEN", "REVOKEE_NOT_FOUND",
        "REVOKEE_NOT_VIP"))

    /**
     * Returns a [RevokeVIPErrorCode] instance matching the provided [rawValue], or
     * [RevokeVIPErrorCode.UNKNOWN__] if it doesn't match any known [rawValue].
     */
    fun safeValueOf(rawValue: String): RevokeVIPErrorCode {
      // The match on rawValue is exact and case-sensitive. values() builds a new array on every
      // call.
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      // Unrecognized strings land here instead of throwing, as valueOf would.
      return UNKNOWN__
    }
  }
}
