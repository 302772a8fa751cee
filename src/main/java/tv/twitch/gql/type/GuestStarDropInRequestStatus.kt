package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * The status of a guest star drop in request.
 */
enum class GuestStarDropInRequestStatus(
  val rawValue: String,
) {
  PENDING("PENDING"),
  APPROVED("APPROVED"),
  DENIED("DENIED"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the three server states. UNKNOWN__ is omitted because it exists only as a client
     * fallback.
     */
    val type: EnumType = EnumType(
      "GuestStarDropInRequestStatus",
      listOf(
        "PENDING",
        "APPROVED",
        "DENIED"
      )
    )

    /**
     * An unrecognised status maps to UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): GuestStarDropInRequestStatus {
      for (entry in values()) {
        if (entry.rawValue == rawValue) return entry
      }
      return UNKNOWN__
    }
  }
}
