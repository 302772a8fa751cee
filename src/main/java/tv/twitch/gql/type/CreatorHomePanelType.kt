/*
 * Mirrors the CreatorHomePanelType GraphQL enum, one entry per panel kind plus a fallback for
 * anything else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreatorHomePanelType(val rawValue: String) {
  HERO("HERO"),
  SHORTCUTS("SHORTCUTS"),
  ACTIONS("ACTIONS"),
  TIPS("TIPS"),
  COMMUNITY("COMMUNITY"),
  FEATURES("FEATURES"),
  INSIGHTS("INSIGHTS"),
  ANNOUNCEMENT("ANNOUNCEMENT"),
  SPOTLIGHT("SPOTLIGHT"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Keep this list in step with the entries above when adding a panel kind, leaving UNKNOWN__
     * out.
     */
    val type: EnumType = EnumType(
      "CreatorHomePanelType",
      listOf("HERO", "SHORTCUTS", "ACTIONS", "TIPS", "COMMUNITY", "FEATURES", "INSIGHTS", "ANNOUNCEMENT", "SPOTLIGHT")
    )

    /**
     * The match is case-sensitive, so "HERO" gives HERO, while "hero" or an unlisted kind gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CreatorHomePanelType =
        CreatorHomePanelType.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
