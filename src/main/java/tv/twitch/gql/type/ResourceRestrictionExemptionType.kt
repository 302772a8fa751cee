/*
 * Maps the ResourceRestrictionExemptionType schema enum onto Kotlin constants that keep their wire
 * strings, falling back to UNKNOWN__ for strings not declared here.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class ResourceRestrictionExemptionType(
  public val rawValue: String,
) {
  /**
   * A real schema value listed in type, distinct from the client-only UNKNOWN__ fallback.
   */
  UNKNOWN("UNKNOWN"),
  ALL("ALL"),
  STAFF("STAFF"),
  SITE_ADMIN("SITE_ADMIN"),
  PRODUCT("PRODUCT"),
  ORGANIZATION_MEMBER("ORGANIZATION_MEMBER"),
  PREVIEW("PREVIEW"),
  CHANNEL_MODERATOR("CHANNEL_MODERATOR"),
  CHANNEL_VIP("CHANNEL_VIP"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("ResourceRestrictionExemptionType", listOf("UNKNOWN", "ALL",
        "STAFF", "SITE_ADMIN", "PRODUCT", "ORGANIZATION_MEMBER", "PREVIEW", "CHANNEL_MODERATOR",
        "CHANNEL_VIP"))

    /**
     * Returns UNKNOWN only for the exact string "UNKNOWN"; an unmatched string such as "unknown"
     * gives UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): ResourceRestrictionExemptionType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
