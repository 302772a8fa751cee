/*
 * Mirrors the community goal type enum, with UNKNOWN as a schema value and UNKNOWN__ as the
 * fallback for strings it does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CommunityPointsCommunityGoalType(
  val rawValue: String,
) {
  CREATOR("CREATOR"),
  BOOST("BOOST"),
  UNKNOWN("UNKNOWN"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CommunityPointsCommunityGoalType",
      listOf(
        "CREATOR",
        "BOOST",
        "UNKNOWN"
      )
    )

    /**
     * Linear, case-sensitive scan: "BOOST" returns BOOST, while "boost" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CommunityPointsCommunityGoalType {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
