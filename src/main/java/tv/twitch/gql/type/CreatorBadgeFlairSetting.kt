/*
 * Mirrors the CreatorBadgeFlairSetting GraphQL enum, with a fallback entry for unrecognized server
 * values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreatorBadgeFlairSetting(val rawValue: String) {
  NONE("NONE"),
  DEFAULT("DEFAULT"),
  CUSTOM("CUSTOM"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * UNKNOWN__ is left out of the schema value list, so it is only a client-side fallback.
     */
    val type: EnumType = EnumType(
      "CreatorBadgeFlairSetting",
      listOf("NONE", "DEFAULT", "CUSTOM")
    )

    /**
     * Matching is exact and case-sensitive, so "custom" or any unlisted string gives UNKNOWN__
     * instead of throwing.
     */
    fun safeValueOf(rawValue: String): CreatorBadgeFlairSetting =
        CreatorBadgeFlairSetting.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
