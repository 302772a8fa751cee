/*
 * Maps error code strings from a guest star invite state update onto enum constants. Any string
 * not declared here resolves to UNKNOWN__ rather than failing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateGuestStarInviteStateErrorCode(
  val rawValue: String,
) {
  UNAUTHORIZED("UNAUTHORIZED"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The schema's value list leaves out UNKNOWN__, which exists only on this enum.
     */
    val type: EnumType = EnumType(
      name = "UpdateGuestStarInviteStateErrorCode",
      values = listOf(
          "UNAUTHORIZED",
          "UNKNOWN_ERROR"
      )
    )

    /**
     * Scans the constants in declaration order and returns the first whose rawValue matches
     * exactly, case included. For example, "UNAUTHORIZED" gives UNAUTHORIZED, while "unauthorized"
     * gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): UpdateGuestStarInviteStateErrorCode {
      for (v in UpdateGuestStarInviteStateErrorCode.values()) {
        if (v.rawValue == rawValue) return v
      }
      return UNKNOWN__
    }
  }
}
