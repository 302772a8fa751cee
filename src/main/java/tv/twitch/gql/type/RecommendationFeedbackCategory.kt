/*
 * Enumerates the recommendation feedback categories and maps raw schema strings to constants,
 * sending any unmatched string to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class RecommendationFeedbackCategory(
  val rawValue: String
) {
  UNSPECIFIED("UNSPECIFIED"),
  NOT_INTERESTED("NOT_INTERESTED"),
  OFFENSIVE("OFFENSIVE"),
  ALREADY_WATCHED("ALREADY_WATCHED"),
  OTHER("OTHER"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("RecommendationFeedbackCategory", listOf(
        "UNSPECIFIED",
        "NOT_INTERESTED",
        "OFFENSIVE",
        "ALREADY_WATCHED",
        "OTHER"
    ))

    /**
     * Matching is exact, so "OFFENSIVE" returns OFFENSIVE and "Offensive" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): RecommendationFeedbackCategory = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__}
}
