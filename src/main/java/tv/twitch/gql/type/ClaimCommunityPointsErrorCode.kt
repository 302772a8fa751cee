package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ClaimCommunityPointsErrorCode(
  val rawValue: String,
) {
  NOT_FOUND("NOT_FOUND"),
  FORBIDDEN("FORBIDDEN"),
  /**
   * The type is not found in the current version of this application.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists only schema values, so UNKNOWN__ is left out.
     */
    val type: EnumType = EnumType("ClaimCommunityPointsErrorCode", listOf(
      "NOT_FOUND",
      "FORBIDDEN"
      ))

    /**
     * Match is exact and case-sensitive, so "not_found" gives UNKNOWN__, not NOT_FOUND.
     */
    fun safeValueOf(rawValue: String): ClaimCommunityPointsErrorCode = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
