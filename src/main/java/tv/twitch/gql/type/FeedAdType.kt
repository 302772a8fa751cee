/*
 * Lists the two feed ad positions in the schema. safeValueOf returns UNKNOWN__ for unrecognized
 * strings, and the EnumType list leaves that fallback out.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class FeedAdType(public val rawValue: String) {
  FIRST_FEED("FIRST_FEED"),
  MID_FEED("MID_FEED"),
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val type: EnumType = EnumType("FeedAdType", listOf("FIRST_FEED", "MID_FEED"))

    public fun safeValueOf(rawValue: String): FeedAdType  =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
