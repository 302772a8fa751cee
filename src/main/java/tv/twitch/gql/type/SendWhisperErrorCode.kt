/*
 * Maps whisper error code strings to enum constants. The companion lists the five schema values,
 * and safeValueOf decodes received strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SendWhisperErrorCode(
  val rawValue: String
) {
  TARGET_BANNED(
    rawValue = "TARGET_BANNED"
  ),
  BODY_EMPTY(
    rawValue = "BODY_EMPTY"
  ),
  TARGET_RESTRICTED(
    rawValue = "TARGET_RESTRICTED"
  ),
  SENDER_NOT_VERIFIED(
    rawValue = "SENDER_NOT_VERIFIED"
  ),
  NOT_DELIVERED(
    rawValue = "NOT_DELIVERED"
  ),
  /**
   * Left out of the schema list; it stands for any code this enum does not know.
   */
  UNKNOWN__(
    rawValue = "UNKNOWN__"
  );

  companion object {
    val type: EnumType = EnumType(
        name = "SendWhisperErrorCode",
        values = listOf(
            "TARGET_BANNED",
            "BODY_EMPTY",
            "TARGET_RESTRICTED",
            "SENDER_NOT_VERIFIED",
            "NOT_DELIVERED"
        )
    )

    /**
     * Returns the first constant whose rawValue equals the input, else UNKNOWN__: BODY_EMPTY gives
     * BODY_EMPTY, and body_empty gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SendWhisperErrorCode {
      for (enum in values()) {
        if (enum.rawValue == rawValue) return enum
      }
      return UNKNOWN__
    }
  }
}
