/*
 * Converts the general content type strings, such as CLIP or VOD, to enum constants, with
 * UNKNOWN__ as the fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ContentType(val rawValue: String) {
  CLIP("CLIP"),
  USER("USER"),
  LIVE_CHANNEL("LIVE_CHANNEL"),
  VOD("VOD"),
  CATEGORY("CATEGORY"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    private val type = EnumType("ContentType", listOf("CLIP", "USER", "LIVE_CHANNEL", "VOD",
        "CATEGORY"))

    /**
     * For example, "LIVE_CHANNEL" gives LIVE_CHANNEL, and the empty string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): tv.twitch.gql.type.ContentType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
