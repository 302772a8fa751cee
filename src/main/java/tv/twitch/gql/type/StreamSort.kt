/*
 * Kotlin mirror of the GraphQL StreamSort enum; the companion pairs the schema type descriptor
 * with a lookup that never throws.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StreamSort(val rawValue: String) {
  VIEWER_COUNT("VIEWER_COUNT"),
  VIEWER_COUNT_ASC("VIEWER_COUNT_ASC"),
  RECENT("RECENT"),
  RELEVANCE("RELEVANCE"),
  CSGO_SKILL("CSGO_SKILL"),
  LOL_SUMMONER_RANK("LOL_SUMMONER_RANK"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("StreamSort", listOf(
        "VIEWER_COUNT", 
        "VIEWER_COUNT_ASC", 
        "RECENT", 
        "RELEVANCE", 
        "CSGO_SKILL", 
        "LOL_SUMMONER_RANK")
      )

    /**
     * Linear scan by rawValue: "RECENT" gives RECENT, while any string not among the entries gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): StreamSort = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
