/*
 * Enum of story target audiences read from GraphQL strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryTargetAudience(val rawValue: String) {
  PUBLIC("PUBLIC"),

  SUBSCRIBERS("SUBSCRIBERS"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The descriptor lists only PUBLIC and SUBSCRIBERS; UNKNOWN__ serves solely as the safeValueOf
     * fallback.
     */
    val type: EnumType = EnumType("StoryTargetAudience", listOf("PUBLIC", "SUBSCRIBERS"))

    fun safeValueOf(rawValue: String): StoryTargetAudience = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
