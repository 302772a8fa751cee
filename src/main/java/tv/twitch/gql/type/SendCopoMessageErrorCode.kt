/*
 * Maps each copo message error code string to an enum constant whose rawValue repeats the schema
 * spelling. The companion's type carries the schema list, which matches the constants in order and
 * omits only UNKNOWN__, so a new code needs an entry in both places. safeValueOf decodes a
 * received string and falls back to UNKNOWN__ for anything unmatched, so an unrecognized server
 * code does not break decoding.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SendCopoMessageErrorCode(
  val rawValue: String
) {
  /**
   * Matching uses rawValue, not the constant's name, so renaming a constant keeps decoding intact
   * only if its rawValue stays unchanged.
   */
  MSG_DUPLICATE(
    rawValue = "MSG_DUPLICATE"
  ),
  USER_SUSPENDED(
    rawValue = "USER_SUSPENDED"
  ),
  USER_BANNED(
    rawValue = "USER_BANNED"
  ),
  USER_TIMED_OUT(
    rawValue = "USER_TIMED_OUT"
  ),
  EMOTE_ONLY(
    rawValue = "EMOTE_ONLY"
  ),
  SLOW_MODE(
    rawValue = "SLOW_MODE"
  ),
  FOLLOWERS_ONLY(
    rawValue = "FOLLOWERS_ONLY"
  ),
  FOLLOWERS_ONLY_ZERO(
    rawValue = "FOLLOWERS_ONLY_ZERO"
  ),
  SUBS_ONLY(
    rawValue = "SUBS_ONLY"
  ),
  R9K_MODE(
    rawValue = "R9K_MODE"
  ),
  BLIZZARD_CONNECT_MODE(
    rawValue = "BLIZZARD_CONNECT_MODE"
  ),
  VERIFIED_ACCOUNT(
    rawValue = "VERIFIED_ACCOUNT"
  ),
  CHANNEL_SETTINGS(
    rawValue = "CHANNEL_SETTINGS"
  ),
  AUTOMOD_HELD(
    rawValue = "AUTOMOD_HELD"
  ),
  MESSAGE_REJECTED(
    rawValue = "MESSAGE_REJECTED"
  ),
  SERVER_ERROR(
    rawValue = "SERVER_ERROR"
  ),
  INSUFFICIENT_POINTS(
    rawValue = "INSUFFICIENT_POINTS"
  ),
  TRANSACTION_ALREADY_COMMITTED(
    rawValue = "TRANSACTION_ALREADY_COMMITTED"
  ),
  TRANSACTION_IN_PROGRESS(
    rawValue = "TRANSACTION_IN_PROGRESS"
  ),
  REWARD_COST_MISMATCH(
    rawValue = "REWARD_COST_MISMATCH"
  ),
  REWARD_DISABLED(
    rawValue = "REWARD_DISABLED"
  ),
  REWARD_FORBIDDEN(
    rawValue = "REWARD_FORBIDDEN"
  ),
  MESSAGE_IS_COMMAND(
    rawValue = "MESSAGE_IS_COMMAND"
  ),
  INVALID_EMOTE(
    rawValue = "INVALID_EMOTE"
  ),
  REWARD_GLOBAL_COOLDOWN(
    rawValue = "REWARD_GLOBAL_COOLDOWN"
  ),
  REWARD_MAX_PER_STREAM(
    rawValue = "REWARD_MAX_PER_STREAM"
  ),
  REWARD_MAX_PER_USER_PER_STREAM(
    rawValue = "REWARD_MAX_PER_USER_PER_STREAM"
  ),
  STREAM_NOT_LIVE(
    rawValue = "STREAM_NOT_LIVE"
  ),
  /**
   * UNKNOWN is a schema value the server can send, while UNKNOWN__ below is the local fallback.
   */
  UNKNOWN(
    rawValue = "UNKNOWN"
  ),
  UNKNOWN__(
    rawValue = "UNKNOWN__"
  );

  companion object {
    /**
     * The values follow the same order as the constants, and UNKNOWN is last here because
     * UNKNOWN__ is left out.
     */
    val type: EnumType = EnumType(
        name = "SendCopoMessageErrorCode",
        values = listOf(
            "MSG_DUPLICATE",
            "USER_SUSPENDED",
            "USER_BANNED",
            "USER_TIMED_OUT",
            "EMOTE_ONLY",
            "SLOW_MODE",
            "FOLLOWERS_ONLY",
            "FOLLOWERS_ONLY_ZERO",
            "SUBS_ONLY",
            "R9K_MODE",
            "BLIZZARD_CONNECT_MODE",
            "VERIFIED_ACCOUNT",
            "CHANNEL_SETTINGS",
            "AUTOMOD_HELD",
            "MESSAGE_REJECTED",
            "SERVER_ERROR",
            "INSUFFICIENT_POINTS",
            "TRANSACTION_ALREADY_COMMITTED",
            "TRANSACTION_IN_PROGRESS",
            "REWARD_COST_MISMATCH",
            "REWARD_DISABLED",
            "REWARD_FORBIDDEN",
            "MESSAGE_IS_COMMAND",
            "INVALID_EMOTE",
            "REWARD_GLOBAL_COOLDOWN",
            "REWARD_MAX_PER_STREAM",
            "REWARD_MAX_PER_USER_PER_STREAM",
            "STREAM_NOT_LIVE",
            "UNKNOWN"
        )
    )

    /**
     * Linear, case-sensitive scan over values(): SLOW_MODE returns SLOW_MODE, while slow_mode and
     * an empty string both return UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SendCopoMessageErrorCode {
      for (enum in values()) {
        if (enum.rawValue == rawValue) return enum
      }
      return UNKNOWN__
    }
  }
}
