/*
 * Maps raw error-code strings to enum constants, with UNKNOWN__ receiving any string that is not
 * listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class RemoveViewerFromRTJQueueErrorCode(
  val rawValue: String,
) {
  UNAUTHORIZED("UNAUTHORIZED"),
  INVALID_CHANNEL_ID("INVALID_CHANNEL_ID"),
  INVALID_VIEWER_ID("INVALID_VIEWER_ID"),
  INVALID_ARGUMENT("INVALID_ARGUMENT"),
  USER_NOT_IN_QUEUE("USER_NOT_IN_QUEUE"),
  QUEUE_DOES_NOT_EXIST("QUEUE_DOES_NOT_EXIST"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   *  Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    /**
     * The EnumType lists the seven named codes and leaves out UNKNOWN__.
     */
    val type: EnumType = EnumType("RemoveViewerFromRTJQueueErrorCode",
        listOf("UNAUTHORIZED", "INVALID_CHANNEL_ID", "INVALID_VIEWER_ID", "INVALID_ARGUMENT",
        "USER_NOT_IN_QUEUE", "QUEUE_DOES_NOT_EXIST", "UNKNOWN_ERROR"))

    /**
     * Safely parses a String into a [RemoveViewerFromRTJQueueErrorCode] value, returns
     * [RemoveViewerFromRTJQueueErrorCode.UNKNOWN__] if not found
     */
    fun safeValueOf(rawValue: String): RemoveViewerFromRTJQueueErrorCode = values().find {
        // Matching scans values() and is case-sensitive, so "unauthorized" yields UNKNOWN__ rather
        // than throwing.
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
