package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * batch stories by id errors
 */
enum class BatchStoriesByIdErrorCode(
  rawValue: String
) {
  /**
   * the fetch failed due to an unknown error
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),

  /**
   * a queried story did not exist
   */
  NOT_EXIST("NOT_EXIST"),

  /**
   * a queried story id was invalid
   */
  VALIDATION_ERROR("VALIDATION_ERROR"),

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
     * Server values only. UNKNOWN__ is a client fallback and never appears in this list.
     */
    val type: EnumType = EnumType(
      name = "BatchStoriesByIdErrorCode",
      values = listOf("UNKNOWN_ERROR", "NOT_EXIST", "VALIDATION_ERROR")
    )

    /**
     * A linear scan over values(). Any unmatched string, including one the server adds, falls back
     * to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BatchStoriesByIdErrorCode = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
