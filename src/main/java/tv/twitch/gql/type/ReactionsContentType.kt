/*
 * Enumerates reaction content types and maps raw schema strings to constants, falling back to
 * UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Used for classifying reactions.
 */
enum class ReactionsContentType(
  val rawValue: String
) {
  /**
   * Stories
   */
  STORY("STORY"),
  /**
   * Live broadcast
   */
  LIVE_BROADCAST("LIVE_BROADCAST"),
  /**
   * Everything else
   */
  UNKNOWN("UNKNOWN"),
  /**
   * UNKNOWN__ is left out of the schema list below and catches raw values no other constant
   * matches.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("ReactionsContentType", listOf(
        "STORY",
        "LIVE_BROADCAST",
        "UNKNOWN"
    ))

    /**
     * Scans values() in order with case-sensitive matching, so "STORY" gives STORY but "story"
     * gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ReactionsContentType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__}
}
