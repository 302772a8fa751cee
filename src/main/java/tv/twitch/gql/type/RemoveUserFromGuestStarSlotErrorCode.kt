package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class RemoveUserFromGuestStarSlotErrorCode(
  val rawValue: String,
) {
  INVALID_SESSION_ID("INVALID_SESSION_ID"),
  UNAUTHORIZED("UNAUTHORIZED"),
  USER_NOT_FOUND("USER_NOT_FOUND"),
  /**
   * UNKNOWN_ERROR is a schema value; unrecognized strings map to UNKNOWN__ instead.
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  USER_NOT_INVITED("USER_NOT_INVITED"),
  /**
   *  Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    val type: EnumType = EnumType("RemoveUserFromGuestStarSlotErrorCode",
        listOf("INVALID_SESSION_ID", "UNAUTHORIZED", "USER_NOT_FOUND", "UNKNOWN_ERROR",
        "USER_NOT_INVITED"))

    /**
     * Safely parses a String into a [RemoveUserFromGuestStarSlotErrorCode] value, returns
     * [RemoveUserFromGuestStarSlotErrorCode.UNKNOWN__] if not found
     */
    fun safeValueOf(rawValue: String): RemoveUserFromGuestStarSlotErrorCode = values().find {
        // Exact, case-sensitive match by linear scan; "unauthorized" or any new code yields
        // UNKNOWN__.
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
