/*
 * Decodes the error codes a prediction request can report into constants whose rawValue equals the
 * schema string. safeValueOf resolves a received code, and the EnumType constant describes the
 * sixteen schema values to Apollo.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class MakePredictionErrorCode(val rawValue: String) {
  FORBIDDEN("FORBIDDEN"),
  NOT_FOUND("NOT_FOUND"),
  EVENT_NOT_ACTIVE("EVENT_NOT_ACTIVE"),
  DUPLICATE_TRANSACTION("DUPLICATE_TRANSACTION"),
  TRANSACTION_IN_PROGRESS("TRANSACTION_IN_PROGRESS"),
  NOT_ENOUGH_POINTS("NOT_ENOUGH_POINTS"),
  MAX_POINTS_PER_EVENT("MAX_POINTS_PER_EVENT"),
  MULTIPLE_OUTCOMES("MULTIPLE_OUTCOMES"),
  REGION_LOCKED("REGION_LOCKED"),
  MUST_ACCEPT_TOS("MUST_ACCEPT_TOS"),
  RATE_LIMITED("RATE_LIMITED"),
  CATEGORY_REGION_LOCKED("CATEGORY_REGION_LOCKED"),
  EVENT_MANAGER("EVENT_MANAGER"),
  SPECTATOR_MODE_INELIGIBLE("SPECTATOR_MODE_INELIGIBLE"),
  SPECTATOR_MODE_DUPLICATE("SPECTATOR_MODE_DUPLICATE"),
  /**
   * UNKNOWN is a real schema value and differs from UNKNOWN__, which marks a string this enum does
   * not recognize.
   */
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("MakePredictionErrorCode", listOf("FORBIDDEN", "NOT_FOUND",
        "EVENT_NOT_ACTIVE", "DUPLICATE_TRANSACTION", "TRANSACTION_IN_PROGRESS",
        "NOT_ENOUGH_POINTS", "MAX_POINTS_PER_EVENT", "MULTIPLE_OUTCOMES", "REGION_LOCKED",
        "MUST_ACCEPT_TOS", "RATE_LIMITED", "CATEGORY_REGION_LOCKED", "EVENT_MANAGER",
        "SPECTATOR_MODE_INELIGIBLE", "SPECTATOR_MODE_DUPLICATE", "UNKNOWN"))

    /**
     * Example: "RATE_LIMITED" returns RATE_LIMITED, "UNKNOWN" returns UNKNOWN, and "rate_limited"
     * matches nothing and returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): MakePredictionErrorCode = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
