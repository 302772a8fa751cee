/*
 * Maps raw GraphQL strings to unban-request error constants. UNKNOWN is a listed value, while
 * UNKNOWN__ is left out of the EnumType and serves only as the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateUnbanRequestErrorCode(val rawValue: String) {
  ALREADY_CREATED("ALREADY_CREATED"),
  NOT_BANNED("NOT_BANNED"),
  TOO_SOON_SINCE_BAN("TOO_SOON_SINCE_BAN"),
  UNBAN_REQUESTS_DISABLED("UNBAN_REQUESTS_DISABLED"),
  FAILED_MODERATION("FAILED_MODERATION"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("CreateUnbanRequestErrorCode", listOf(
          "ALREADY_CREATED",
          "NOT_BANNED",
          "TOO_SOON_SINCE_BAN",
          "UNBAN_REQUESTS_DISABLED",
          "FAILED_MODERATION",
          "UNKNOWN"))

    /**
     * Linear scan over values(): "NOT_BANNED" returns NOT_BANNED, and any undeclared string
     * returns UNKNOWN__ rather than null.
     */
    fun safeValueOf(rawValue: String): CreateUnbanRequestErrorCode {
      var value = values().firstOrNull { it.rawValue == rawValue }
      if (value == null) {
        value = UNKNOWN__
      }
      return value
    }
  }
}
