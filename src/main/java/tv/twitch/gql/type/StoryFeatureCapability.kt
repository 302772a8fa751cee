/*
 * Maps raw capability strings to enum constants, falling back to UNKNOWN__ for any value it does
 * not recognize.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * the enums for Story capability
 */
enum class StoryFeatureCapability(val rawValue: String) {
  MENTION_STICKER("MENTION_STICKER"),
  PORTRAIT_CLIP("PORTRAIT_CLIP"),
  VIDEO("VIDEO"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("StoryFeatureCapability", listOf("MENTION_STICKER", "PORTRAIT_CLIP", "VIDEO")
    )

    /**
     * Linear scan over all constants with exact matching, so "VIDEO" gives VIDEO while "video" or
     * "AUDIO" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): StoryFeatureCapability {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
