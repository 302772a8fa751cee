/*
 * Maps raw GraphQL strings to story-creation error constants, with UNKNOWN__ catching any string
 * not declared here. The companion's EnumType lists every constant except UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateStoryErrorCode(val rawValue: String) {
  MISSING_INPUT("MISSING_INPUT"),
  INVALID_INPUT("INVALID_INPUT"),
  FAILED_AUTO_MOD_ERROR("FAILED_AUTO_MOD_ERROR"),
  BANNED_STATUS_ERROR("BANNED_STATUS_ERROR"),
  TEXT_TOO_LONG("TEXT_TOO_LONG"),
  APP_OUTDATED("APP_OUTDATED"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("CreateStoryErrorCode", listOf(
          "MISSING_INPUT",
          "INVALID_INPUT",
          "FAILED_AUTO_MOD_ERROR",
          "BANNED_STATUS_ERROR",
          "TEXT_TOO_LONG",
          "APP_OUTDATED",
          "UNKNOWN"))

    /**
     * Checks each constant's rawValue in declaration order, so it never returns null:
     * "TEXT_TOO_LONG" gives TEXT_TOO_LONG, while an undeclared string gives UNKNOWN__ instead of
     * throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): CreateStoryErrorCode {
      var value = values().firstOrNull { it.rawValue == rawValue }
      if (value == null) {
        value = UNKNOWN__
      }
      return value
    }
  }
}
