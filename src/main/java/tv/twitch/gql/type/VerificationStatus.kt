/*
 * Maps verification states to enum constants; UNKNOWN is a real schema value, distinct from
 * UNKNOWN__, which safeValueOf returns for unmatched strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VerificationStatus(val rawValue: String) {
  UNKNOWN("UNKNOWN"),
  PENDING("PENDING"),
  VERIFIED("VERIFIED"),
  REJECTED("REJECTED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "VerificationStatus",
      values = listOf(
        "UNKNOWN",
        "PENDING",
        "VERIFIED",
        "REJECTED"
      )
    )

    /**
     * "UNKNOWN" returns UNKNOWN, while "unknown" returns UNKNOWN__, because matching is exact.
     */
    fun safeValueOf(rawValue: String): VerificationStatus =
        VerificationStatus.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
