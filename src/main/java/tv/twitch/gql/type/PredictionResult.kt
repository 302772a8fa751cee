/*
 * Maps prediction result strings (LOSE, REFUND, WIN) onto enum constants, falling back to
 * UNKNOWN__ otherwise.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PredictionResult(
  rawValue: String,
) {
  LOSE("LOSE"),
  REFUND("REFUND"),
  WIN("WIN"),
  /**
   * Fallback
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    val type: EnumType = EnumType(name = "PredictionResult", listOf("LOSE", "REFUND", "WIN"))

    /**
     * An exact match is required: "WIN" gives WIN, while "WON" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PredictionResult = PredictionResult.values().find { it.rawValue == rawValue } ?: PredictionResult.UNKNOWN__
  }
}
