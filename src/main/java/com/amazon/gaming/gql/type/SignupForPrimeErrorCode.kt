/*
 * Holds the signup error codes. safeValueOf scans values() and returns UNKNOWN__ for any string
 * that matches nothing, and UNKNOWN__ is a value that the EnumType list leaves out.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SignupForPrimeErrorCode(val rawValue: String) {
  INVALID_MARKETPLACE("INVALID_MARKETPLACE"),
  NOT_SIGNED_IN("NOT_SIGNED_IN"),
  NOT_SIGNED_UP_FOR_AMAZON_PRIME("NOT_SIGNED_UP_FOR_AMAZON_PRIME"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("SignupForPrimeErrorCode", listOf("INVALID_MARKETPLACE", "NOT_SIGNED_IN", "NOT_SIGNED_UP_FOR_AMAZON_PRIME", "UNKNOWN"))

    fun safeValueOf(rawValue: String): SignupForPrimeErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
