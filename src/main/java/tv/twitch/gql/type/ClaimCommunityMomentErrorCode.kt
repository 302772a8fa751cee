/*
 * Maps the ClaimCommunityMomentErrorCode GraphQL enum to Kotlin constants, with UNKNOWN__
 * absorbing any raw value not declared here.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ClaimCommunityMomentErrorCode(
  val rawValue: String,
) {
  INVALID_MOMENT_ID("INVALID_MOMENT_ID"),
  CLAIM_PERIOD_EXPIRED("CLAIM_PERIOD_EXPIRED"),
  ALREADY_CLAIMED("ALREADY_CLAIMED"),
  INVALID_REQUEST("INVALID_REQUEST"),
  UNKNOWN("UNKNOWN"),
  /**
   * The type is not found in the current version of this application.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists the five declared raw values and leaves out UNKNOWN__.
     */
    val type: EnumType = EnumType("ClaimCommunityMomentErrorCode", listOf(
      "INVALID_MOMENT_ID",
      "CLAIM_PERIOD_EXPIRED",
      "ALREADY_CLAIMED",
      "INVALID_REQUEST",
      "UNKNOWN"
      ))

    /**
     * Returns the first constant whose rawValue equals the input exactly, so "ALREADY_CLAIMED"
     * matches and "EXPIRED" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ClaimCommunityMomentErrorCode = values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
