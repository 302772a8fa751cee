/*
 * Maps outcome color strings onto enum constants; any string not among the six colors becomes
 * UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PredictionOutcomeColor(
  rawValue: String,
) {
  BLUE("BLUE"),
  PINK("PINK"),
  GREEN("GREEN"),
  ORANGE("ORANGE"),
  GREY("GREY"),
  PURPLE("PURPLE"),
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
    /**
     * The schema list names the six real colors and omits the UNKNOWN__ fallback.
     */
    val type: EnumType = EnumType(name = "PredictionOutcomeColor", listOf("BLUE", "PINK", "GREEN", "ORANGE", "GREY", "PURPLE"))

    /**
     * Matches rawValue exactly, so "GREY" gives GREY but "GRAY" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PredictionOutcomeColor = PredictionOutcomeColor.values().find { it.rawValue == rawValue } ?: PredictionOutcomeColor.UNKNOWN__
  }
}
