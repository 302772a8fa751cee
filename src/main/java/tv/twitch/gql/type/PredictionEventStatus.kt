/*
 * Maps prediction event status strings onto enum constants, with UNKNOWN__ catching any string
 * that matches none of the listed statuses.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PredictionEventStatus(
  rawValue: String,
) {
  ACTIVE("ACTIVE"),
  LOCKED("LOCKED"),
  RESOLVE_PENDING("RESOLVE_PENDING"),
  RESOLVED("RESOLVED"),
  CANCEL_PENDING("CANCEL_PENDING"),
  CANCELED("CANCELED"),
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
     * UNKNOWN__ is left out of this value list, so it is not a declared schema value.
     */
    val type: EnumType = EnumType(name = "PredictionEventStatus", listOf("ACTIVE", "LOCKED", "RESOLVE_PENDING", "RESOLVED", "CANCEL_PENDING", "CANCELED"))

    /**
     * A linear, case-sensitive scan by rawValue: "LOCKED" gives LOCKED, while "locked" gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PredictionEventStatus = PredictionEventStatus.values().find { it.rawValue == rawValue } ?: PredictionEventStatus.UNKNOWN__
  }
}
