/*
 * Maps raw GraphQL strings to bookmark-creation error constants. The EnumType lists the eight
 * declared server values and leaves out UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateVideoBookmarkErrorCode(val rawValue: String) {
  BROADCASTER_NOT_LIVE("BROADCASTER_NOT_LIVE"),
  ARCHIVES_DISABLED("ARCHIVES_DISABLED"),
  BROADCAST_FORMAT_INVALID_RERUN("BROADCAST_FORMAT_INVALID_RERUN"),
  BROADCAST_FORMAT_INVALID_PREMIERE("BROADCAST_FORMAT_INVALID_PREMIERE"),
  VOD_NOT_READY("VOD_NOT_READY"),
  INTERNAL_SERVER_ERROR("INTERNAL_SERVER_ERROR"),
  USER_UNAUTHORIZED("USER_UNAUTHORIZED"),
  MAX_DESCRIPTION_LENGTH_EXCEEDED("MAX_DESCRIPTION_LENGTH_EXCEEDED"),
  /**
   * This is the only fallback, because this enum has no plain UNKNOWN value, so every unrecognized
   * string ends up here.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("CreateVideoBookmarkErrorCode", listOf(
          "BROADCASTER_NOT_LIVE",
          "ARCHIVES_DISABLED",
          "BROADCAST_FORMAT_INVALID_RERUN",
          "BROADCAST_FORMAT_INVALID_PREMIERE",
          "VOD_NOT_READY",
          "INTERNAL_SERVER_ERROR",
          "USER_UNAUTHORIZED",
          "MAX_DESCRIPTION_LENGTH_EXCEEDED"))

    /**
     * Compares rawValue against each constant in order: "VOD_NOT_READY" returns VOD_NOT_READY, and
     * any string not declared returns UNKNOWN__ instead of throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): CreateVideoBookmarkErrorCode {
      var value = values().firstOrNull { it.rawValue == rawValue }
      if (value == null) {
        value = UNKNOWN__
      }
      return value
    }
  }
}
