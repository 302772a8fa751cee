/*
 * Kotlin form of the GraphQL StreamerShelfType enum, plus UNKNOWN__ for names the schema list does
 * not contain.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StreamerShelfType(val rawValue: String) {
  AUTOHOST("AUTOHOST"),
  TEAM("TEAM"),
  DISABLED("DISABLED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("StreamerShelfType", listOf(
        "AUTOHOST", 
        "TEAM", 
        "DISABLED")
      )

    /**
     * Matches on rawValue; unmatched strings map to UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): StreamerShelfType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
