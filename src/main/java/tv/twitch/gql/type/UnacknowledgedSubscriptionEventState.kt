/*
 * Turns raw subscription event state strings into enum constants, and safeValueOf falls back to
 * UNKNOWN__ rather than throwing on an unrecognized string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UnacknowledgedSubscriptionEventState(
  val rawValue: String
) {
  ACTIVE("ACTIVE"),
  WILL_NOT_RENEW("WILL_NOT_RENEW"),
  CANCELLED("CANCELLED"),
  ON_HOLD("ON_HOLD"),
  /**
   * Absent from the list in type, so it marks values outside the schema.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "UnacknowledgedSubscriptionEventState",
      listOf(
        "ACTIVE",
        "WILL_NOT_RENEW",
        "CANCELLED",
        "ON_HOLD"
      )
    )

    fun safeValueOf(rawValue: String): UnacknowledgedSubscriptionEventState {
      for (e in UnacknowledgedSubscriptionEventState.values()) {
        if (e.rawValue == rawValue) return e
      }
      // For example, "PAUSED" matches nothing and ends here.
      return UNKNOWN__
    }
  }
}
