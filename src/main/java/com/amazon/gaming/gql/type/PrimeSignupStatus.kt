/*
 * Holds the PrimeSignupStatus values. safeValueOf maps any unlisted string to UNKNOWN__, a value
 * that the EnumType list omits.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PrimeSignupStatus(val rawValue: String) {
  SUCCEEDED("SUCCEEDED"),
  FAILED("FAILED"),
  MOBILE_VERIFICATION_REQUIRED("MOBILE_VERIFICATION_REQUIRED"),
  PENDING("PENDING"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("PrimeSignupStatus", listOf("SUCCEEDED", "FAILED", "MOBILE_VERIFICATION_REQUIRED", "PENDING", "UNKNOWN"))

    /**
     * For example, "PENDING" returns PENDING and "EXPIRED" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): PrimeSignupStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
