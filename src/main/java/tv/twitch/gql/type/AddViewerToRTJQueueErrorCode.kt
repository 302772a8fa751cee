/*
 * Lists the error codes for adding a viewer to the RTJ queue, each paired with its raw wire
 * string. safeValueOf maps raw strings back to constants without throwing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AddViewerToRTJQueueErrorCode(val rawValue:String) {
  UNAUTHORIZED("UNAUTHORIZED"),
  INVALID_CHANNEL_ID("INVALID_CHANNEL_ID"),
  INVALID_VIEWER_ID("INVALID_VIEWER_ID"),
  INVALID_ARGUMENT("INVALID_ARGUMENT"),
  USER_ALREADY_IN_QUEUE("USER_ALREADY_IN_QUEUE"),
  USER_NOT_SUBSCRIBED("USER_NOT_SUBSCRIBED"),
  USER_NOT_FOLLOWING("USER_NOT_FOLLOWING"),
  QUEUE_LIMIT_REACHED("QUEUE_LIMIT_REACHED"),
  QUEUE_DOES_NOT_EXIST("QUEUE_DOES_NOT_EXIST"),
  PHONE_NUMBER_NOT_VERIFIED("PHONE_NUMBER_NOT_VERIFIED"),
  HOST_CANT_BE_ADDED("HOST_CANT_BE_ADDED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * UNKNOWN__ is the fallback for any string that matches no other constant.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The EnumType name list holds every constant except UNKNOWN__, so the fallback is not
     * declared as a schema value.
     */
    val type: EnumType = EnumType("AddViewerToRTJQueueErrorCode", listOf("UNAUTHORIZED", "INVALID_CHANNEL_ID", "INVALID_VIEWER_ID", "INVALID_ARGUMENT", "USER_ALREADY_IN_QUEUE", "USER_NOT_SUBSCRIBED", "USER_NOT_FOLLOWING", "QUEUE_LIMIT_REACHED", "QUEUE_DOES_NOT_EXIST", "PHONE_NUMBER_NOT_VERIFIED", "HOST_CANT_BE_ADDED", "UNKNOWN_ERROR"))

    /**
     * Searches values() linearly for an equal rawValue. "QUEUE_LIMIT_REACHED" returns
     * QUEUE_LIMIT_REACHED, while an unmatched or differently cased string such as
     * "queue_limit_reached" returns UNKNOWN__ rather than throwing as valueOf would.
     */
    fun safeValueOf(rawValue:String):AddViewerToRTJQueueErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
