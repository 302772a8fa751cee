/*
 * Names the feed locations as enum constants whose rawValue equals their name, with UNKNOWN__
 * standing in for any unrecognised value. The companion's EnumType lists the eight raw values and
 * leaves out UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class FeedLocation(
  val rawValue: String
) {
  MOBILE_BROWSE_LIVE("MOBILE_BROWSE_LIVE"),
  MOBILE_BROWSE_CLIPS("MOBILE_BROWSE_CLIPS"),
  LIVE("LIVE"),
  CLIPS("CLIPS"),
  LIVE_FOLLOWS("LIVE_FOLLOWS"),
  CLIPS_FOLLOWS("CLIPS_FOLLOWS"),
  LIVE_CATEGORY("LIVE_CATEGORY"),
  CLIPS_CATEGORY("CLIPS_CATEGORY"),
  /**
   * Future-proofing for enums that could be expanded with custom values.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("FeedLocation", listOf("MOBILE_BROWSE_LIVE",
        "MOBILE_BROWSE_CLIPS",
        "LIVE",
        "CLIPS",
        "LIVE_FOLLOWS",
        "CLIPS_FOLLOWS",
        "LIVE_CATEGORY",
        "CLIPS_CATEGORY"))

    /**
     * Matches rawValue exactly and is case-sensitive: "LIVE" gives LIVE, while "live" falls back
     * to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): FeedLocation = values().find {
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
