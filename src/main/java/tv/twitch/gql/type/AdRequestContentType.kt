/*
 * Maps a content kind, live or VOD, to enum constants.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AdRequestContentType(rawValue: String) {
  LIVE("LIVE"),
  VOD("VOD"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("AdRequestContentType", listOf("LIVE", "VOD"))

    /**
     * Lookup compares rawValue exactly, so "live" in lower case falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): AdRequestContentType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
  val rawValue: String = rawValue
}
