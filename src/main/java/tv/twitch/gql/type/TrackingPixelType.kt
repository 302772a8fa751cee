/*
 * Mirrors the GraphQL TrackingPixelType enum with schema values DAR, DCM and SIZMEK; UNKNOWN__
 * exists only on the client.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class TrackingPixelType(val rawValue: String) {
  DAR("DAR"),
  DCM("DCM"),
  SIZMEK("SIZMEK"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "TrackingPixelType",
      listOf("DAR", "DCM", "SIZMEK")
    )

    /**
     * A linear scan with an exact match, so "dcm" or any new server value returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): TrackingPixelType {
      for (v in values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
