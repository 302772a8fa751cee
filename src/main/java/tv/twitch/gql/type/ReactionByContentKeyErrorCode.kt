package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ReactionByContentKeyErrorCode(
  val rawValue: String
) {
  /**
   * Defines a types error
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * Defines a types error
   */
  EXPIRED("EXPIRED"),
  /**
   * Defines a types error
   */
  IS_OWNER("IS_OWNER"),
  /**
   * Defines a types error
   */
  CONTENT_NOT_FOUND("CONTENT_NOT_FOUND"),
  /**
   * Defines a types error
   */
  INVALID_INPUT("INVALID_INPUT"),
  /**
   * Defines a permission error
   */
  PERMISSION_DENIED("PERMISSION_DENIED"),
  /**
   * UNKNOWN__ is left out of the schema list below. It is the local fallback, kept apart from the
   * real UNKNOWN_ERROR value.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("ReactionByContentKeyErrorCode", listOf(
        "UNKNOWN_ERROR",
        "EXPIRED",
        "IS_OWNER",
        "CONTENT_NOT_FOUND",
        "INVALID_INPUT",
        "PERMISSION_DENIED"
    ))

    /**
     * The match is exact and case-sensitive. An unmatched string gives UNKNOWN__ instead of
     * throwing as valueOf would.
     */
    fun safeValueOf(rawValue: String): ReactionByContentKeyErrorCode = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__}
}
