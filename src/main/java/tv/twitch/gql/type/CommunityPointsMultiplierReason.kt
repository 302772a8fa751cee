/*
 * Mirrors the three multiplier reason values of the schema and maps any other raw string to
 * UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

/**
 * The reason for the multiplier.
 */
enum class CommunityPointsMultiplierReason(
  val rawValue: String,
) {
  SUB_T1("SUB_T1"),
  SUB_T2("SUB_T2"),
  SUB_T3("SUB_T3"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "CommunityPointsMultiplierReason",
      listOf(
        "SUB_T1",
        "SUB_T2",
        "SUB_T3"
      )
    )

    /**
     * Linear scan over values(): "SUB_T2" returns SUB_T2, while an unlisted "SUB_T4" returns
     * UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): CommunityPointsMultiplierReason {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
