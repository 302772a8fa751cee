/*
 * Maps raw unban-from-chat error strings to enum constants, and safeValueOf returns UNKNOWN__
 * instead of failing on strings it does not know.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UnbanUserFromChatRoomErrorCode(
  val rawValue: String
) {
  FORBIDDEN("FORBIDDEN"),
  TARGET_NOT_FOUND("TARGET_NOT_FOUND"),
  TARGET_NOT_BANNED("TARGET_NOT_BANNED"),
  RATE_EXCEEDED("RATE_EXCEEDED"),
  CONFLICT_OPERATION("CONFLICT_OPERATION"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the five schema names, leaving out the UNKNOWN__ fallback constant.
     */
    val type: EnumType = EnumType(
      "UnbanUserFromChatRoomErrorCode",
      listOf(
        "FORBIDDEN",
        "TARGET_NOT_FOUND",
        "TARGET_NOT_BANNED",
        "RATE_EXCEEDED",
        "CONFLICT_OPERATION"
      )
    )

    fun safeValueOf(rawValue: String): UnbanUserFromChatRoomErrorCode {
      for (e in UnbanUserFromChatRoomErrorCode.values()) {
        if (e.rawValue == rawValue) return e
      }
      // Reached after all six constants miss. For example, "UNKNOWN" ends here, because this enum
      // has no UNKNOWN constant.
      return UNKNOWN__
    }
  }
}
