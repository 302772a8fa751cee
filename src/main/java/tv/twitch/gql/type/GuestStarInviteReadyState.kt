package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Indicates whether the user has accepted and/or readied. If this is null, it means they haven't
 * been invited.
 */
enum class GuestStarInviteReadyState(
  val rawValue: String,
) {
  /**
   * User was invited to the session.
   */
  INVITED("INVITED"),
  /**
   * User accepted the invite to the session.
   */
  ACCEPTED("ACCEPTED"),
  /**
   * User is ready to be transcoded and go live. This is the final state
   */
  READY("READY"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * This descriptor is private, so unlike the other enums here it cannot be reached from outside
     * the companion.
     */
    private val type: EnumType = EnumType(
      "GuestStarInviteReadyState",
      listOf("INVITED", "ACCEPTED", "READY")
    )

    /**
     * A null state means the user was not invited, and callers must handle it before calling,
     * because rawValue is non-null. An unmatched string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): GuestStarInviteReadyState {
      for (entry in values()) {
        if (entry.rawValue == rawValue) return entry
      }
      return UNKNOWN__
    }
  }
}
