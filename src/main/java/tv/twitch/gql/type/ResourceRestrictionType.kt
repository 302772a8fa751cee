/*
 * Maps the ResourceRestrictionType schema enum onto Kotlin constants that keep their wire strings,
 * with UNKNOWN__ as the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class ResourceRestrictionType(
  public val rawValue: String,
) {
  /**
   * A schema value, not the same as the UNKNOWN__ fallback below.
   */
  UNKNOWN("UNKNOWN"),
  SUB_ONLY_LIVE("SUB_ONLY_LIVE"),
  ALL_ACCESS_PASS("ALL_ACCESS_PASS"),
  ORGANIZATION_ACCESS_ONLY("ORGANIZATION_ACCESS_ONLY"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("ResourceRestrictionType", listOf("UNKNOWN", "SUB_ONLY_LIVE",
        "ALL_ACCESS_PASS", "ORGANIZATION_ACCESS_ONLY"))

    /**
     * Exact matching means "UNKNOWN" gives UNKNOWN, while an unmatched string gives UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ResourceRestrictionType = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
