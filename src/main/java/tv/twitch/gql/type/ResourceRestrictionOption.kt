/*
 * Maps the ResourceRestrictionOption schema enum onto Kotlin constants, each keeping its raw
 * string, with UNKNOWN__ catching values not declared here.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

public enum class ResourceRestrictionOption(
  public val rawValue: String,
) {
  ALLOW_CHANNEL_VIP("ALLOW_CHANNEL_VIP"),
  ALLOW_CHANNEL_MODERATOR("ALLOW_CHANNEL_MODERATOR"),
  ALLOW_TIER_3_ONLY("ALLOW_TIER_3_ONLY"),
  ALLOW_TIER_2_AND_3_ONLY("ALLOW_TIER_2_AND_3_ONLY"),
  ALLOW_ALL_TIERS("ALLOW_ALL_TIERS"),
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Declares the five schema values in constant order, excluding the client-only UNKNOWN__.
     */
    public val type: EnumType = EnumType("ResourceRestrictionOption", listOf("ALLOW_CHANNEL_VIP",
        "ALLOW_CHANNEL_MODERATOR", "ALLOW_TIER_3_ONLY", "ALLOW_TIER_2_AND_3_ONLY",
        "ALLOW_ALL_TIERS"))

    /**
     * Walks the constants in order and returns the first exact match, or UNKNOWN__ when none
     * matches, such as for "ALLOW_TIER_1".
     */
    public fun safeValueOf(rawValue: String): ResourceRestrictionOption = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
