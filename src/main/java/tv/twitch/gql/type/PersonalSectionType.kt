/*
 * Maps section-kind strings from the schema to enum constants, with UNKNOWN__ catching any string
 * this enum does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PersonalSectionType(val rawValue: String) {
  FOLLOWED_SECTION("FOLLOWED_SECTION"),
  RECOMMENDED_SECTION("RECOMMENDED_SECTION"),
  POPULAR_SECTION("POPULAR_SECTION"),
  SIMILAR_SECTION("SIMILAR_SECTION"),
  SOCIALPROOF_SECTION("SOCIALPROOF_SECTION"),
  RECS_FOLLOWED_SECTION("RECS_FOLLOWED_SECTION"),
  ALPHABETICAL_FOLLOWED_SECTION("ALPHABETICAL_FOLLOWED_SECTION"),
  UNKNOWN__("UNKNOWN__");

  @Suppress("DEPRECATION")
  companion object {
    /**
     * UNKNOWN__ is left out of this list, so it names only the seven schema values.
     */
    val type: EnumType = EnumType(
        "PersonalSectionType", 
        listOf(
          "FOLLOWED_SECTION",
          "RECOMMENDED_SECTION",
          "POPULAR_SECTION",
          "SIMILAR_SECTION",
          "SOCIALPROOF_SECTION",
          "RECS_FOLLOWED_SECTION",
          "ALPHABETICAL_FOLLOWED_SECTION"
        )
      )

    /**
     * Scans the constants in order with exact, case-sensitive matching, so "followed_section" or
     * an unlisted string returns UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): PersonalSectionType {
      for (__value in values()) {
        if (__value.rawValue == rawValue) return __value
      }
      return UNKNOWN__
    }
  }
}
