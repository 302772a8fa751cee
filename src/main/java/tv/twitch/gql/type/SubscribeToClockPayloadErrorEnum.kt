/*
 * Error reasons for the clock subscription, decoded from GraphQL strings into this enum, with
 * UNKNOWN__ absorbing any name not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SubscribeToClockPayloadErrorEnum(val rawValue: String) {
  WEBSOCKET_SESSION_DOES_NOT_EXIST("WEBSOCKET_SESSION_DOES_NOT_EXIST"),
  INVALID_WEBSOCKET_SESSION_ID("INVALID_WEBSOCKET_SESSION_ID"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("SubscribeToClockPayloadErrorEnum", listOf(
        "WEBSOCKET_SESSION_DOES_NOT_EXIST", 
        "INVALID_WEBSOCKET_SESSION_ID")
      )

    /**
     * Matches on rawValue; "INVALID_WEBSOCKET_SESSION_ID" maps to its constant, anything else to
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SubscribeToClockPayloadErrorEnum = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
