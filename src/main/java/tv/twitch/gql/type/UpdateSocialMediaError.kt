/*
 * Maps the error values of a social-media update between raw GraphQL strings and constants, with
 * UNKNOWN__ for unlisted strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateSocialMediaError(
  val rawValue: String,
) {
  FAILED_TITLE_MODERATION("FAILED_TITLE_MODERATION"),

  TITLE_TOO_LONG("TITLE_TOO_LONG"),

  INVALID_URL("INVALID_URL"),

  NOT_FOUND("NOT_FOUND"),

  /**
   * Fallback for raw values this client does not know.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(name = "UpdateSocialMediaError", values =
        listOf("FAILED_TITLE_MODERATION", "TITLE_TOO_LONG", "INVALID_URL", "NOT_FOUND"))

    /**
     * Exact, case-sensitive match: "INVALID_URL" gives INVALID_URL, and anything else gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
