package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Used for classifying reactions
 */
enum class ReactionType(
  val rawValue: String
) {
  /**
   * Love Aka Like in Twitter/IG
   */
  LOVE("LOVE"),
  /**
   * Hype Aka Cheer cons in UI
   */
  HYPE("HYPE"),
  /**
   * Laugh
   */
  LAUGH("LAUGH"),
  /**
   * Praise
   */
  PRAISE("PRAISE"),
  /**
   * Sad
   */
  SAD("SAD"),
  /**
   * Everything else
   */
  UNKNOWN("UNKNOWN"),
  /**
   * UNKNOWN__ is a separate constant from the schema value UNKNOWN and is not in the schema list.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("ReactionType", listOf(
        "LOVE",
        "HYPE",
        "LAUGH",
        "PRAISE",
        "SAD",
        "UNKNOWN"
    ))

    /**
     * The match is exact and case-sensitive. An unrecognised raw value returns UNKNOWN__ and never
     * throws.
     */
    fun safeValueOf(rawValue: String): ReactionType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__}
}
