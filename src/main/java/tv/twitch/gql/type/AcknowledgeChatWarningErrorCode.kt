/*
 * Maps the GraphQL error-code strings "AcknowledgeChatWarningErrorCode" onto enum constants, with
 * UNKNOWN__ as the catch-all for unmatched strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class AcknowledgeChatWarningErrorCode(
  val rawValue: String,
) {
  INVALID_ARGUMENT("INVALID_ARGUMENT"),
  ACTIVE_BAN_PREVENTING_WARN_ACKNOWLEDGEMENT("ACTIVE_BAN_PREVENTING_WARN_ACKNOWLEDGEMENT"),
  TARGET_NOT_FOUND("TARGET_NOT_FOUND"),
  CONFLICT_OPERATION("CONFLICT_OPERATION"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists only the four server-side names; UNKNOWN__ is left out because it exists only on the
     * client.
     */
    val type: EnumType = EnumType("AcknowledgeChatWarningErrorCode", listOf(
      "INVALID_ARGUMENT",
      "ACTIVE_BAN_PREVENTING_WARN_ACKNOWLEDGEMENT",
      "TARGET_NOT_FOUND",
      "CONFLICT_OPERATION")
      )

    /**
     * Matching is exact and case-sensitive, so "TARGET_NOT_FOUND" returns TARGET_NOT_FOUND but
     * "target_not_found" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): AcknowledgeChatWarningErrorCode =
      values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
