/*
 * Enumerates the source kinds with their raw strings and resolves incoming strings without
 * throwing, falling back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SourceType(
  val rawValue: String
) {
  PROMOTION("PROMOTION"),
  RECOMMENDED("RECOMMENDED"),
  SPONSORED("SPONSORED"),
  POPULAR("POPULAR"),
  COMMUNITY_BOOST("COMMUNITY_BOOST"),
  UNKNOWN_SOURCE_TYPE("UNKNOWN_SOURCE_TYPE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Covers the six schema values; UNKNOWN__ is left out because only the client uses it.
     */
    val type: EnumType = EnumType(name = "SourceType", values = listOf("PROMOTION", "RECOMMENDED", "SPONSORED", "POPULAR", "COMMUNITY_BOOST", "UNKNOWN_SOURCE_TYPE"))

    /**
     * A linear match on rawValue, so "SPONSORED" returns SPONSORED and "ADS" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SourceType {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
