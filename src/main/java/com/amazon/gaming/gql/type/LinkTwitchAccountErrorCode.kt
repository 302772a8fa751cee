/*
 * Holds the link error codes and maps reply strings onto them, with UNKNOWN__ for any string not
 * listed.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.EnumType

enum class LinkTwitchAccountErrorCode(val rawValue: String) {
  TWITCH_ACCOUNT_ALREADY_LINKED("TWITCH_ACCOUNT_ALREADY_LINKED"),
  TOO_MANY_LINKS("TOO_MANY_LINKS"),
  NO_TOKEN_PROVIDED("NO_TOKEN_PROVIDED"),
  NOT_SIGNED_IN("NOT_SIGNED_IN"),
  INVALID_TOKEN("INVALID_TOKEN"),
  ACCOUNT_UNAVAILABLE("ACCOUNT_UNAVAILABLE"),
  INVALID_PARAMETER("INVALID_PARAMETER"),
  UNKNOWN("UNKNOWN"),
  /**
   * UNKNOWN__ belongs only to the client side, because the EnumType list below leaves it out.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the eight schema values and omits UNKNOWN__.
     */
    val type: EnumType = EnumType("LinkTwitchAccountErrorCode", listOf("TWITCH_ACCOUNT_ALREADY_LINKED", "TOO_MANY_LINKS", "NO_TOKEN_PROVIDED", "NOT_SIGNED_IN", "INVALID_TOKEN", "ACCOUNT_UNAVAILABLE", "INVALID_PARAMETER", "UNKNOWN"))

    /**
     * Does a linear search over values(). For example, "TOO_MANY_LINKS" returns TOO_MANY_LINKS,
     * while an unlisted code returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): LinkTwitchAccountErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
