/*
 * Mirrors the community goal status enum, turning raw status strings into constants and sending
 * unrecognized ones to a fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * The current status of the community goal.
 */
enum class CommunityPointsCommunityGoalStatus(
  val rawValue: String,
) {
  UNSTARTED("UNSTARTED"),
  STARTED("STARTED"),
  ENDED("ENDED"),
  FULFILLED("FULFILLED"),
  ARCHIVED("ARCHIVED"),
  /**
   * UNKNOWN is a real schema value and appears in the type list below, unlike UNKNOWN__.
   */
  UNKNOWN("UNKNOWN"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CommunityPointsCommunityGoalStatus",
      listOf(
        "UNSTARTED",
        "STARTED",
        "ENDED",
        "FULFILLED",
        "ARCHIVED",
        "UNKNOWN"
      )
    )

    /**
     * Matches rawValue exactly: "ARCHIVED" gives ARCHIVED, "UNKNOWN" gives UNKNOWN, and an
     * unlisted "PAUSED" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CommunityPointsCommunityGoalStatus {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
