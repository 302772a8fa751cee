/*
 * Maps raw mention-permission strings to ANYONE, NO_ONE or FOLLOWING, with UNKNOWN__ for anything
 * else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * the enums for permission settings
 */
enum class StoryMentionPermission(val rawValue: String) {
  ANYONE("ANYONE"),
  NO_ONE("NO_ONE"),
  FOLLOWING("FOLLOWING"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema type lists only the three real values; UNKNOWN__ exists on the client side alone.
     */
    val type: EnumType = EnumType("StoryMentionPermission", listOf("ANYONE", "NO_ONE", "FOLLOWING")
    )

    /**
     * Matches rawValue exactly, so "anyone" falls through to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): StoryMentionPermission {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
