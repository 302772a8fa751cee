/*
 * Enumerates the error codes for adding a social media link and maps raw strings onto them,
 * falling back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CreateSocialMediaError (val rawValue: String) {
  FAILED_TITLE_MODERATION("FAILED_TITLE_MODERATION"),
  TITLE_TOO_LONG("TITLE_TOO_LONG"),
  INVALID_URL("INVALID_URL"),
  TOO_MANY("TOO_MANY"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    val type: EnumType = EnumType("CreateSocialMediaError", listOf("FAILED_TITLE_MODERATION",
        "TITLE_TOO_LONG", "INVALID_URL", "TOO_MANY"))

    /**
     * Matching is exact and case-sensitive, so any string outside the four listed codes returns
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
