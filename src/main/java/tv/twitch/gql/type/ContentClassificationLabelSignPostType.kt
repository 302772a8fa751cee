/*
 * Converts the sign post type strings to enum constants, and turns any unlisted string into
 * UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ContentClassificationLabelSignPostType(val rawValue: String) {
  SIGN_POST_TYPE_MATURE("SIGN_POST_TYPE_MATURE"),
  SIGN_POST_NOT_REQUIRED("SIGN_POST_NOT_REQUIRED"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type = EnumType("ContentClassificationLabelSignPostType", listOf("SIGN_POST_TYPE_MATURE",
        "SIGN_POST_NOT_REQUIRED"))

    /**
     * The match is exact and case-sensitive, so "sign_post_type_mature" returns UNKNOWN__ and not
     * SIGN_POST_TYPE_MATURE.
     */
    fun safeValueOf(rawValue: String): tv.twitch.gql.type.ContentClassificationLabelSignPostType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
