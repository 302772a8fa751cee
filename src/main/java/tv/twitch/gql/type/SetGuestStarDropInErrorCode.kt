/*
 * Converts drop-in error-code strings into enum constants; the EnumType mirrors the nine schema
 * values, and UNKNOWN__ stands in for any string outside them.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetGuestStarDropInErrorCode(
  val rawValue: String,
) {
  /**
   * UNKNOWN is a real schema value, distinct from the UNKNOWN__ fallback, so the string "UNKNOWN"
   * maps here.
   */
  UNKNOWN("UNKNOWN"),
  INVALID_ARGUMENT("INVALID_ARGUMENT"),
  UNAUTHORIZED("UNAUTHORIZED"),
  FAILED_PRECONDITION("FAILED_PRECONDITION"),
  HOST_NOT_ACCEPTING_DROP_INS("HOST_NOT_ACCEPTING_DROP_INS"),
  OWN_CHANNEL_DROP_IN("OWN_CHANNEL_DROP_IN"),
  USER_NOT_FAVORITED("USER_NOT_FAVORITED"),
  HOST_CHANNEL_OFFLINE("HOST_CHANNEL_OFFLINE"),
  HOST_MAX_DROP_INS("HOST_MAX_DROP_INS"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "SetGuestStarDropInErrorCode",
      values = listOf(
        "UNKNOWN",
        "INVALID_ARGUMENT",
        "UNAUTHORIZED",
        "FAILED_PRECONDITION",
        "HOST_NOT_ACCEPTING_DROP_INS",
        "OWN_CHANNEL_DROP_IN",
        "USER_NOT_FAVORITED",
        "HOST_CHANNEL_OFFLINE",
        "HOST_MAX_DROP_INS",
      )
    )

    /**
     * Scans values() in declaration order; "HOST_MAX_DROP_INS" returns HOST_MAX_DROP_INS, and an
     * unlisted code returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SetGuestStarDropInErrorCode = SetGuestStarDropInErrorCode.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
