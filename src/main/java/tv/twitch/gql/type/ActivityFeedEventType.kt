/*
 * Converts ActivityFeedEventType strings into enum constants and publishes the matching Apollo
 * EnumType descriptor. Each constant's rawValue equals its own name, and safeValueOf relies on
 * that to match incoming strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Adding a value means adding both a constant here and its string to the EnumType list below, or
 * the two will disagree.
 */
enum class ActivityFeedEventType(
  val rawValue: String,
) {
  DEFAULT("DEFAULT"),
  FOLLOW("FOLLOW"),
  HOST("HOST"),
  RAID("RAID"),
  AUTOHOST("AUTOHOST"),
  BITS_USAGE("BITS_USAGE"),
  SUBSCRIPTION("SUBSCRIPTION"),
  RESUBSCRIPTION("RESUBSCRIPTION"),
  PRIME_SUBSCRIPTION("PRIME_SUBSCRIPTION"),
  PRIME_RESUBSCRIPTION("PRIME_RESUBSCRIPTION"),
  PAID_UPGRADE_SUBSCRIPTION("PAID_UPGRADE_SUBSCRIPTION"),
  INDIVIDUAL_GIFT_SUBSCRIPTION("INDIVIDUAL_GIFT_SUBSCRIPTION"),
  COMMUNITY_GIFT_SUBSCRIPTION("COMMUNITY_GIFT_SUBSCRIPTION"),
  HYPE_TRAIN("HYPE_TRAIN"),
  GOLDEN_KAPPA_TRAIN("GOLDEN_KAPPA_TRAIN"),
  CHANNEL_POINTS_REWARD_REDEMPTION("CHANNEL_POINTS_REWARD_REDEMPTION"),
  COMMUNITY_GOAL_COMPLETE("COMMUNITY_GOAL_COMPLETE"),
  BOOST_START("BOOST_START"),
  BOOST_COMPLETE("BOOST_COMPLETE"),
  DROP_CLAIM_WINDOW_OPEN("DROP_CLAIM_WINDOW_OPEN"),
  SHOUTOUT("SHOUTOUT"),
  CHEER_EVENT("CHEER_EVENT"),
  CHARITY_DONATION("CHARITY_DONATION"),
  PINNED_CHAT("PINNED_CHAT"),
  PROMOTION("PROMOTION"),
  CREATOR_GOAL("CREATOR_GOAL"),
  WATCH_STREAK("WATCH_STREAK"),
  POLL("POLL"),
  PREDICTION("PREDICTION"),
  STREAMLABS("STREAMLABS"),
  STREAMELEMENTS("STREAMELEMENTS"),
  THRONE("THRONE"),
  CROWD_CONTROL("CROWD_CONTROL"),
  /**
   * UNKNOWN__ is a client-only fallback and is not part of the 33 names listed in the EnumType.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ActivityFeedEventType", listOf(
      "DEFAULT",
      "FOLLOW",
      "HOST",
      "RAID",
      "AUTOHOST",
      "BITS_USAGE",
      "SUBSCRIPTION",
      "RESUBSCRIPTION",
      "PRIME_SUBSCRIPTION",
      "PRIME_RESUBSCRIPTION",
      "PAID_UPGRADE_SUBSCRIPTION",
      "INDIVIDUAL_GIFT_SUBSCRIPTION",
      "COMMUNITY_GIFT_SUBSCRIPTION",
      "HYPE_TRAIN",
      "GOLDEN_KAPPA_TRAIN",
      "CHANNEL_POINTS_REWARD_REDEMPTION",
      "COMMUNITY_GOAL_COMPLETE",
      "BOOST_START",
      "BOOST_COMPLETE",
      "DROP_CLAIM_WINDOW_OPEN",
      "SHOUTOUT",
      "CHEER_EVENT",
      "CHARITY_DONATION",
      "PINNED_CHAT",
      "PROMOTION",
      "CREATOR_GOAL",
      "WATCH_STREAK",
      "POLL",
      "PREDICTION",
      "STREAMLABS",
      "STREAMELEMENTS",
      "THRONE",
      "CROWD_CONTROL")
      )

    /**
     * values() builds a fresh array on each call, and the search scans all 34 constants in order.
     * For example, "POLL" returns POLL, while an unlisted string such as "RAFFLE" falls through to
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ActivityFeedEventType =
      values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
