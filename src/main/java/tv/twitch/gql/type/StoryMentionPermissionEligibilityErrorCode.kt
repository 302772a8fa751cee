/*
 * Enum of story mention permission error codes, each keyed by its GraphQL string in rawValue.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class StoryMentionPermissionEligibilityErrorCode(val rawValue: String) {
  UNKNOWN("UNKNOWN"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("StoryMentionPermissionEligibilityErrorCode", listOf("UNKNOWN"))

    /**
     * Exact, case-sensitive match on rawValue; any unmatched string yields UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): StoryMentionPermissionEligibilityErrorCode =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
