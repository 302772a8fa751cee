/*
 * Turns raw error-code strings into enum constants; the EnumType lists the six schema values,
 * while UNKNOWN__ is a local fallback for any other string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetFreeformTagsErrorCode(
  val rawValue: String,
) {
  UNAUTHENTICATED("UNAUTHENTICATED"),
  FORBIDDEN("FORBIDDEN"),
  INVALID_REQUEST("INVALID_REQUEST"),
  FAILED_PRECONDITION("FAILED_PRECONDITION"),
  RESOURCE_EXHAUSTED("RESOURCE_EXHAUSTED"),
  INTERNAL_ERROR("INTERNAL_ERROR"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "SetFreeformTagsErrorCode",
      values = listOf(
        "UNAUTHENTICATED",
        "FORBIDDEN",
        "INVALID_REQUEST",
        "FAILED_PRECONDITION",
        "RESOURCE_EXHAUSTED",
        "INTERNAL_ERROR",
      )
    )

    /**
     * Compares rawValue exactly and case-sensitively, so "forbidden" yields UNKNOWN__ rather than
     * FORBIDDEN.
     */
    fun safeValueOf(rawValue: String): SetFreeformTagsErrorCode = SetFreeformTagsErrorCode.values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
