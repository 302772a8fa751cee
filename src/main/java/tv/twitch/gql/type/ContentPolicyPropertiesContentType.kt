/*
 * Converts the content policy content type strings to enum constants. Strings that are not
 * recognized fall back to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ContentPolicyPropertiesContentType(val rawValue: String) {
  CONTENT_TYPE_UNSET("CONTENT_TYPE_UNSET"),
  CONTENT_TYPE_CHANNEL("CONTENT_TYPE_CHANNEL"),
  CONTENT_TYPE_HIGHLIGHT("CONTENT_TYPE_HIGHLIGHT"),
  CONTENT_TYPE_UPLOAD("CONTENT_TYPE_UPLOAD"),
  CONTENT_TYPE_PAST_BROADCAST("CONTENT_TYPE_PAST_BROADCAST"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The descriptor is private and lists the five schema values, leaving out UNKNOWN__.
     */
    private val type = EnumType("ContentPolicyPropertiesContentType",
        listOf("CONTENT_TYPE_UNSET", "CONTENT_TYPE_CHANNEL", "CONTENT_TYPE_HIGHLIGHT",
        "CONTENT_TYPE_UPLOAD", "CONTENT_TYPE_PAST_BROADCAST"))

    /**
     * "CONTENT_TYPE_UNSET" maps to its own constant and not to UNKNOWN__. Only strings that match
     * no rawValue fall back.
     */
    fun safeValueOf(rawValue: String): tv.twitch.gql.type.ContentPolicyPropertiesContentType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
