package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Possible states of an user's guest star status. If this is null, then the user's current
 * status unknown to the server - it hasn't been invited and hasn't assigned to any empty slots.
 */
enum class GuestStarSessionSelfState(
  val rawValue: String,
) {
  /**
   * This user has been assigned an empty slot but is missing phone verification.
   */
  PHONE_VERIFICATION_MISSING("PHONE_VERIFICATION_MISSING"),
  /**
   * This user is ready to be in a guest slot and can ready up at any time.
   */
  READY_FOR_SLOT("READY_FOR_SLOT"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Contains the two server states only. A null state means the server does not know the user's
     * status, which differs from UNKNOWN__.
     */
    val type: EnumType = EnumType(
      "GuestStarSessionSelfState",
      listOf("PHONE_VERIFICATION_MISSING", "READY_FOR_SLOT")
    )

    /**
     * Callers must map a null state themselves before calling. An unmatched string returns
     * UNKNOWN__, never null.
     */
    fun safeValueOf(rawValue: String): GuestStarSessionSelfState {
      for (entry in values()) {
        if (entry.rawValue == rawValue) return entry
      }
      return UNKNOWN__
    }
  }
}
