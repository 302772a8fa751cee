package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UnmodUserErrorCode(
  public val rawValue: String,
) {
  FORBIDDEN("FORBIDDEN"),
  TARGET_NOT_FOUND("TARGET_NOT_FOUND"),
  CHANNEL_NOT_FOUND("CHANNEL_NOT_FOUND"),
  TARGET_NOT_MOD("TARGET_NOT_MOD"),
  /**
   * An enum value that may be returned in future responses from the server.
   */
  UNKNOWN__("UNKNOWN__");

  public companion object {
    /**
     * UNKNOWN__ is left out because it is a client fallback, not a schema value.
     */
    public val type: EnumType = EnumType("UnmodUserErrorCode", listOf("FORBIDDEN",
        "TARGET_NOT_FOUND", "CHANNEL_NOT_FOUND", "TARGET_NOT_MOD"))

    /**
     * An unmatched or newly added server value maps to UNKNOWN__ instead of throwing.
     */
    public fun safeValueOf(rawValue: String): UnmodUserErrorCode =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
