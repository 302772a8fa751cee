/*
 * Input-side enum of story target audiences; it mirrors StoryTargetAudience but is a separate
 * type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryTargetAudienceInput(val rawValue: String) {
  PUBLIC("PUBLIC"),

  SUBSCRIBERS("SUBSCRIBERS"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("StoryTargetAudienceInput", listOf("PUBLIC",
        "SUBSCRIBERS"))

    /**
     * Any string other than "PUBLIC", "SUBSCRIBERS" or "UNKNOWN__" falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): StoryTargetAudienceInput = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
