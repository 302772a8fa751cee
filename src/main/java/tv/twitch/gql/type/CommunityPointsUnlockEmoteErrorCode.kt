/*
 * Models the GraphQL enum CommunityPointsUnlockEmoteErrorCode as Kotlin constants, and each
 * constant keeps its exact wire string in rawValue. The companion's type lists the ten schema
 * names. safeValueOf turns a string received from the server back into a constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * CommunityPointsUnlockEmoteErrorCode.
 */
enum class CommunityPointsUnlockEmoteErrorCode(
  val rawValue: String
) {
  /**
   * INVALID_EMOTE.
   */
  INVALID_EMOTE("INVALID_EMOTE"),

  /**
   * EMOTE_ALREADY_ENTITLED.
   */
  EMOTE_ALREADY_ENTITLED("EMOTE_ALREADY_ENTITLED"),

  /**
   * NO_EMOTES_AVAILABLE.
   */
  NO_EMOTES_AVAILABLE("NO_EMOTES_AVAILABLE"),

  /**
   * INSUFFICIENT_POINTS.
   */
  INSUFFICIENT_POINTS("INSUFFICIENT_POINTS"),

  /**
   * TRANSACTION_ALREADY_COMMITTED.
   */
  TRANSACTION_ALREADY_COMMITTED("TRANSACTION_ALREADY_COMMITTED"),

  /**
   * TRANSACTION_IN_PROGRESS.
   */
  TRANSACTION_IN_PROGRESS("TRANSACTION_IN_PROGRESS"),

  /**
   * REWARD_COST_MISMATCH.
   */
  REWARD_COST_MISMATCH("REWARD_COST_MISMATCH"),

  /**
   * REWARD_DISABLED.
   */
  REWARD_DISABLED("REWARD_DISABLED"),

  /**
   * REWARD_FORBIDDEN.
   */
  REWARD_FORBIDDEN("REWARD_FORBIDDEN"),

  /**
   * UNKNOWN.
   */
  UNKNOWN("UNKNOWN"),

  /**
   * This constant is not in the schema list below. safeValueOf returns it for any string that no
   * other constant matches, and it is distinct from UNKNOWN.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CommunityPointsUnlockEmoteErrorCode",
      listOf("INVALID_EMOTE", "EMOTE_ALREADY_ENTITLED", "NO_EMOTES_AVAILABLE",
          "INSUFFICIENT_POINTS", "TRANSACTION_ALREADY_COMMITTED",
          "TRANSACTION_IN_PROGRESS", "REWARD_COST_MISMATCH", "REWARD_DISABLED",
          "REWARD_FORBIDDEN", "UNKNOWN")
    )

    /**
     * Scans values() in order and compares strings exactly, so "REWARD_DISABLED" gives
     * REWARD_DISABLED, while "reward_disabled" gives UNKNOWN__ instead of throwing as valueOf
     * would.
     */
    fun safeValueOf(rawValue: String): CommunityPointsUnlockEmoteErrorCode =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
