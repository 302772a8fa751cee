/*
 * Maps feed interaction names to Kotlin enum constants, where each constant's rawValue equals its
 * own name. The companion's EnumType lists every raw value except UNKNOWN__. safeValueOf turns an
 * incoming string into a constant and falls back to UNKNOWN__ for any string it does not
 * recognise.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class FeedInteractionType(
  val rawValue: String
) {
  FEED_LIKE("FEED_LIKE"),
  FEED_UNLIKE("FEED_UNLIKE"),
  FEED_DISLIKE("FEED_DISLIKE"),
  FEED_UNDISLIKE("FEED_UNDISLIKE"),
  FEED_IMPRESSION("FEED_IMPRESSION"),
  FEED_COMPLETION("FEED_COMPLETION"),
  FEED_FOLLOW("FEED_FOLLOW"),
  FEED_UNFOLLOW("FEED_UNFOLLOW"),
  FEED_ENABLE_NOTIFICATION("FEED_ENABLE_NOTIFICATION"),
  FEED_DISABLE_NOTIFICATION("FEED_DISABLE_NOTIFICATION"),
  FEED_BLOCK("FEED_BLOCK"),
  FEED_REPORT("FEED_REPORT"),
  FEED_NOT_INTERESTED("FEED_NOT_INTERESTED"),
  FEED_SHARE("FEED_SHARE"),
  FEED_PAUSE("FEED_PAUSE"),
  FEED_UNPAUSE("FEED_UNPAUSE"),
  FEED_WATCH("FEED_WATCH"),
  FEED_NAV_LIVESTREAM("FEED_NAV_LIVESTREAM"),
  FEED_NAV_CHANNEL("FEED_NAV_CHANNEL"),
  FEED_SWITCH_LOCATION("FEED_SWITCH_LOCATION"),
  /**
   * Future-proofing for enums that could be expanded with custom values.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the same twenty raw values as the constants above, in the same order, and leaves out
     * UNKNOWN__.
     */
    val type: EnumType = EnumType("FeedInteractionType", listOf("FEED_LIKE",
        "FEED_UNLIKE",
        "FEED_DISLIKE",
        "FEED_UNDISLIKE",
        "FEED_IMPRESSION",
        "FEED_COMPLETION",
        "FEED_FOLLOW",
        "FEED_UNFOLLOW",
        "FEED_ENABLE_NOTIFICATION",
        "FEED_DISABLE_NOTIFICATION",
        "FEED_BLOCK",
        "FEED_REPORT",
        "FEED_NOT_INTERESTED",
        "FEED_SHARE",
        "FEED_PAUSE",
        "FEED_UNPAUSE",
        "FEED_WATCH",
        "FEED_NAV_LIVESTREAM",
        "FEED_NAV_CHANNEL",
        "FEED_SWITCH_LOCATION"))

    /**
     * Scans values() in declaration order and compares raw values exactly, so matching is
     * case-sensitive: "FEED_LIKE" gives FEED_LIKE, while "feed_like" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): FeedInteractionType = values().find {
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
