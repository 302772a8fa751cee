/*
 * Converts question-and-answer submission error strings into enum constants; safeValueOf does the
 * lookup and falls back to UNKNOWN__ for any string that no constant carries.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateQuestionAndAnswerSubmissionErrorCode(
  val rawValue: String
) {
  FORBIDDEN("FORBIDDEN"),
  USER_BANNED("USER_BANNED"),
  SESSION_NOT_FOUND("SESSION_NOT_FOUND"),
  SESSION_NOT_ACTIVE("SESSION_NOT_ACTIVE"),
  RATE_LIMITED("RATE_LIMITED"),
  MESSAGE_IS_COMMAND("MESSAGE_IS_COMMAND"),
  MSG_DUPLICATE("MSG_DUPLICATE"),
  USER_SUSPENDED("USER_SUSPENDED"),
  USER_TIMED_OUT("USER_TIMED_OUT"),
  EMOTE_ONLY("EMOTE_ONLY"),
  SLOW_MODE("SLOW_MODE"),
  FOLLOWERS_ONLY("FOLLOWERS_ONLY"),
  FOLLOWERS_ONLY_ZERO("FOLLOWERS_ONLY_ZERO"),
  SUBS_ONLY("SUBS_ONLY"),
  CHANNEL_SETTINGS("CHANNEL_SETTINGS"),
  AUTOMOD_HELD("AUTOMOD_HELD"),
  VERIFIED_ACCOUNT("VERIFIED_ACCOUNT"),
  MESSAGE_REJECTED("MESSAGE_REJECTED"),
  /**
   * UNKNOWN is a schema value matched by its own string, distinct from the UNKNOWN__ fallback
   * below.
   */
  UNKNOWN("UNKNOWN"),
  /**
   * For versions of the client which didn't know about this value when it was published.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Descriptor for the schema enum, holding the same nineteen names as the constants above,
     * minus UNKNOWN__.
     */
    val type: EnumType = EnumType(
      "CreateQuestionAndAnswerSubmissionErrorCode",
      listOf(
        "FORBIDDEN",
        "USER_BANNED",
        "SESSION_NOT_FOUND",
        "SESSION_NOT_ACTIVE",
        "RATE_LIMITED",
        "MESSAGE_IS_COMMAND",
        "MSG_DUPLICATE",
        "USER_SUSPENDED",
        "USER_TIMED_OUT",
        "EMOTE_ONLY",
        "SLOW_MODE",
        "FOLLOWERS_ONLY",
        "FOLLOWERS_ONLY_ZERO",
        "SUBS_ONLY",
        "CHANNEL_SETTINGS",
        "AUTOMOD_HELD",
        "VERIFIED_ACCOUNT",
        "MESSAGE_REJECTED",
        "UNKNOWN"
      )
    )

    /**
     * Scans values() in declaration order and returns the first exact rawValue match, so
     * "SLOW_MODE" yields SLOW_MODE, while an unlisted string such as "slow_mode" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CreateQuestionAndAnswerSubmissionErrorCode {
      for (e in values()) {
        if (e.rawValue == rawValue) {
          return e
        }
      }
      return UNKNOWN__
    }
  }
}
