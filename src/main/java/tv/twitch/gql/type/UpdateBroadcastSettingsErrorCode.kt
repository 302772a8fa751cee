/*
 * Maps server error code strings to enum constants, with UNKNOWN__ catching any string not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateBroadcastSettingsErrorCode(
  public val rawValue: String,
) {
  AUTH_FAILURE("AUTH_FAILURE"),
  REQUESTS_THROTTLED("REQUESTS_THROTTLED"),
  LANGUAGE_NOT_VALID("LANGUAGE_NOT_VALID"),
  STATUS_TOO_LONG("STATUS_TOO_LONG"),
  STATUS_USES_BANNED_WORDS("STATUS_USES_BANNED_WORDS"),
  GAME_NAME_TOO_LONG("GAME_NAME_TOO_LONG"),
  /**
   * A listed server code, distinct from the UNKNOWN__ fallback for unlisted strings.
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * An enum value that may be returned in future responses from the server.
   */
  UNKNOWN__("UNKNOWN__");

  public companion object {
    /**
     * Lists the seven server values; UNKNOWN__ is left out of this list.
     */
    public val type: EnumType = EnumType("UpdateBroadcastSettingsErrorCode", listOf("AUTH_FAILURE",
        "REQUESTS_THROTTLED", "LANGUAGE_NOT_VALID", "STATUS_TOO_LONG",
        "STATUS_USES_BANNED_WORDS", "GAME_NAME_TOO_LONG", "UNKNOWN_ERROR"))

    /**
     * Linear search over values(); "STATUS_TOO_LONG" yields STATUS_TOO_LONG, while "FOO" or
     * "auth_failure" yields UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): UpdateBroadcastSettingsErrorCode = values().find {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
