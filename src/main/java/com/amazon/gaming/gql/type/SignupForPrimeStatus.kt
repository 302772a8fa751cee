package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SignupForPrimeStatus constructor(val rawValue: String) {
  IS_ALREADY_TWITCH_PRIME(rawValue = "IS_ALREADY_TWITCH_PRIME"),

  SIGN_UP_STARTED(rawValue = "SIGN_UP_STARTED"),

  /**
   * An enum value that cannot be mapped to a known value.
   *
   * This can happen when:
   * - The value was sent by a newer version of the server and your code is outdated
   * - The enum value has been renamed or removed from the server's schema.
   */
  UNKNOWN__(rawValue = "UNKNOWN__"
      );

  companion object {
    /**
     * Lists only the known values; UNKNOWN__ is a client-side fallback and is not part of the
     * schema type.
     */
    val type: EnumType = EnumType(
      name = "SignupForPrimeStatus",
      values = listOf(
          "IS_ALREADY_TWITCH_PRIME", 
          "SIGN_UP_STARTED"
      )
    )

    fun knownValues(): Array<SignupForPrimeStatus> = arrayOf(
        IS_ALREADY_TWITCH_PRIME,
        SIGN_UP_STARTED
    )

    /**
     * Never throws: any unmatched string maps to UNKNOWN__. The search includes UNKNOWN__ itself,
     * so the raw string "UNKNOWN__" also maps to it.
     */
    fun safeValueOf(rawValue: String): SignupForPrimeStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
