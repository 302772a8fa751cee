package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * A set of statuses related to chat message deletions
 */
enum class DeleteChatMessageStatusCode(val rawValue: String) {
  /**
   * Attempt to delete message was successful
   */
  SUCCESS("SUCCESS"),
  /**
   * Attempt to delete message was successful and the user is staff in the current channel
   */
  SUCCESS_STAFF("SUCCESS_STAFF"),
  /**
   * Not permitted to perform the delete operation
   */
  FORBIDDEN("FORBIDDEN"),
  /**
   * User is the channel owner
   */
  TARGET_IS_BROADCASTER("TARGET_IS_BROADCASTER"),
  /**
   * User is a moderator in the channel
   */
  TARGET_IS_MODERATOR("TARGET_IS_MODERATOR"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Holds only the schema's values; UNKNOWN__ exists on the client side and is left out of this
     * list.
     */
    val type: EnumType = EnumType(
      name = "DeleteChatMessageStatusCode",
      values = listOf(
        "SUCCESS",
        "SUCCESS_STAFF",
        "FORBIDDEN",
        "TARGET_IS_BROADCASTER",
        "TARGET_IS_MODERATOR"
      )
    )

    /**
     * Exact, case-sensitive match, so an unrecognised value or "success" yields UNKNOWN__ instead
     * of throwing.
     */
    fun safeValueOf(rawValue: String): DeleteChatMessageStatusCode {
      return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
