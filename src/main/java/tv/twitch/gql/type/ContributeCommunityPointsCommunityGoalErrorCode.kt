package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ContributeCommunityPointsCommunityGoalErrorCode(val rawValue: String) {
  /**
   * Returned when the User is not currently able to redeem the specified item.
   */
  NOT_CURRENTLY_REDEEMABLE("NOT_CURRENTLY_REDEEMABLE"),
  /**
   * Returned when the User did not have enough Channel Points to redeem the provided Community
   * Points item.
   */
  NOT_ENOUGH_POINTS("NOT_ENOUGH_POINTS"),
  NOT_FOUND("NOT_FOUND"),
  /**
   * Returned when the User is not allowed to contribute to this Community Goal.
   */
  FORBIDDEN("FORBIDDEN"),
  /**
   * Returned when the User has already contributed the maximum alloted amount (per stream) to
   * this Community Goal.
   */
  MAX_PER_STREAM("MAX_PER_STREAM"),
  TRANSACTION_IN_PROGRESS("TRANSACTION_IN_PROGRESS"),
  DUPLICATE_TRANSACTION("DUPLICATE_TRANSACTION"),
  /**
   * Returned when the User attempted to contribute to a Community Goal but they are currently
   * banned in the channel.
   */
  USER_BANNED("USER_BANNED"),
  /**
   * A schema value sent by the server, distinct from UNKNOWN__ below, which only marks
   * unrecognised codes.
   */
  UNKNOWN("UNKNOWN"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Includes UNKNOWN but not UNKNOWN__.
     */
    val type = EnumType("ContributeCommunityPointsCommunityGoalErrorCode",
        listOf("NOT_CURRENTLY_REDEEMABLE", "NOT_ENOUGH_POINTS", "NOT_FOUND", "FORBIDDEN",
        "MAX_PER_STREAM", "TRANSACTION_IN_PROGRESS", "DUPLICATE_TRANSACTION", "USER_BANNED",
        "UNKNOWN"))

    /**
     * A code missing from this enum maps to UNKNOWN__, never to UNKNOWN, so the two stay
     * distinguishable.
     */
    fun safeValueOf(rawValue: String):
        tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode = values().find {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
