/*
 * Converts the classification label content type strings to enum constants, with UNKNOWN__
 * covering any string that is not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ContentClassificationLabelContentType(val rawValue: String) {
  CONTENT_TYPE_CHANNEL("CONTENT_TYPE_CHANNEL"),
  CONTENT_TYPE_STREAM("CONTENT_TYPE_STREAM"),
  CONTENT_TYPE_VOD("CONTENT_TYPE_VOD"),
  CONTENT_TYPE_CLIP("CONTENT_TYPE_CLIP"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * This descriptor is private, unlike the ones in the other enums here, so only this companion
     * can use it.
     */
    private val type = EnumType("ContentClassificationLabelContentType", listOf("CONTENT_TYPE_CHANNEL",
        "CONTENT_TYPE_STREAM", "CONTENT_TYPE_VOD", "CONTENT_TYPE_CLIP"))

    /**
     * For example, "CONTENT_TYPE_VOD" gives CONTENT_TYPE_VOD, while the shorter "VOD" gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): tv.twitch.gql.type.ContentClassificationLabelContentType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
