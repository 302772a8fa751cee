/*
 * Converts raw unban request status strings to enum constants, and safeValueOf yields UNKNOWN__
 * when no rawValue matches exactly.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UnbanRequestStatus(
  val rawValue: String
) {
  NONE("NONE"),
  APPROVED("APPROVED"),
  DENIED("DENIED"),
  PENDING("PENDING"),
  ACKNOWLEDGED("ACKNOWLEDGED"),
  CANCELED("CANCELED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "UnbanRequestStatus",
      listOf(
        "NONE",
        "APPROVED",
        "DENIED",
        "PENDING",
        "ACKNOWLEDGED",
        "CANCELED"
      )
    )

    /**
     * The comparison is exact and case-sensitive, so "canceled" or "CANCELLED" (double L) both
     * miss CANCELED and return UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): UnbanRequestStatus {
      for (e in UnbanRequestStatus.values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
