package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Error codes for granting a VIP.
 */
enum class GrantVIPErrorCode(
  val rawValue: String,
) {
  /**
   * Channel not found
   */
  CHANNEL_NOT_FOUND("CHANNEL_NOT_FOUND"),
  /**
   * User is unauthorized/not permitted to grant VIPs
   */
  FORBIDDEN("FORBIDDEN"),
  /**
   * User is already a VIP
   */
  GRANTEE_ALREADY_VIP("GRANTEE_ALREADY_VIP"),
  /**
   * Grantee is already banned from chat
   */
  GRANTEE_CHAT_BANNED("GRANTEE_CHAT_BANNED"),
  /**
   * Grantee not found
   */
  GRANTEE_NOT_FOUND("GRANTEE_NOT_FOUND"),
  /**
   * Maximum number of VIPs already granted
   */
  MAX_VIPS_REACHED("MAX_VIPS_REACHED"),
  /**
   * User not eligible to be granted VIPs
   */
  VIP_ACHIEVEMENT_INCOMPLETE("VIP_ACHIEVEMENT_INCOMPLETE"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists only the values the server defines. UNKNOWN__ is left out because it is a client-side
     * fallback for unknown values.
     */
    val type: EnumType = EnumType(
      "GrantVIPErrorCode",
      listOf(
        "CHANNEL_NOT_FOUND",
        "FORBIDDEN",
        "GRANTEE_ALREADY_VIP",
        "GRANTEE_CHAT_BANNED",
        "GRANTEE_NOT_FOUND",
        "MAX_VIPS_REACHED",
        "VIP_ACHIEVEMENT_INCOMPLETE"
      )
    )

    /**
     * Matching on rawValue is exact and case-sensitive. Any unmatched string, including an empty
     * one, returns UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): GrantVIPErrorCode {
      for (entry in values()) {
        if (entry.rawValue == rawValue) return entry
      }
      return UNKNOWN__
    }
  }
}
