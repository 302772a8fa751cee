/*
 * Error codes paired with their raw strings, plus a lookup that never fails.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class ShareViewerMilestoneErrorCode(
  val rawValue: String
) {
  INVALID_REQUEST("INVALID_REQUEST"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists only the two real codes, because UNKNOWN__ is local to the client and not part of the
     * schema.
     */
    val type: EnumType = EnumType(name = "ShareViewerMilestoneErrorCode", values = listOf("INVALID_REQUEST", "UNKNOWN"))

    /**
     * An unrecognized raw string such as "EXPIRED" falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ShareViewerMilestoneErrorCode {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
