package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * available reactions error code
 */
enum class AvailableReactionsByContentTypeErrorCode(
  rawValue: String
) {
  /**
   * code represents an unknown error
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),

  /**
   * code represents invalid input
   */
  INVALID_INPUT("INVALID_INPUT"),

  /**
   * fallback for a raw value that this client does not know
   */
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Server values only. UNKNOWN__ is excluded, so a new constant needs its string here too.
     */
    val type: EnumType = EnumType(
      name = "AvailableReactionsByContentTypeErrorCode",
      values = listOf("UNKNOWN_ERROR", "INVALID_INPUT")
    )

    /**
     * Unmatched codes map to UNKNOWN__, which is a different constant from the server's
     * UNKNOWN_ERROR.
     */
    fun safeValueOf(rawValue: String): AvailableReactionsByContentTypeErrorCode =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
