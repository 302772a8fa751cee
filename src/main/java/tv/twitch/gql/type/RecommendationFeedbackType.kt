/*
 * Lists the recommendation feedback kinds and maps wire strings to them; the schema EnumType at
 * type lists every constant except UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class RecommendationFeedbackType(
    val rawValue: String,
) {
  UNSPECIFIED("UNSPECIFIED"),
  CHANNEL("CHANNEL"),
  CATEGORY("CATEGORY"),
  SHELF("SHELF"),
  VOD("VOD"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * For example "VOD" gives VOD, while an unmatched string gives UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): RecommendationFeedbackType = values().find { it.rawValue == rawValue } ?: RecommendationFeedbackType.UNKNOWN__

    val type: EnumType = EnumType(
        "RecommendationFeedbackType",
        listOf(
            "UNSPECIFIED",
            "CHANNEL",
            "CATEGORY",
            "SHELF",
            "VOD",
        )
    )
  }
}
