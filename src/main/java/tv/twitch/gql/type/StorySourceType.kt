/*
 * Enum of story source types, each keyed by its GraphQL string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StorySourceType(val rawValue: String) {
  RECOMMENDED("RECOMMENDED"),

  DEFAULT("DEFAULT"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("StorySourceType", listOf("RECOMMENDED", "DEFAULT"))

    /**
     * Matching is case-sensitive, so "recommended" finds no constant and yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): StorySourceType = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
