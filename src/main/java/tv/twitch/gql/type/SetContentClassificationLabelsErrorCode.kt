/*
 * Maps the raw error-code strings of the label-setting mutation to enum constants, with UNKNOWN__
 * catching any string the client does not list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetContentClassificationLabelsErrorCode(val rawValue: String) {
  UNAUTHENTICATED("UNAUTHENTICATED"),
  FORBIDDEN("FORBIDDEN"),
  INVALID_REQUEST("INVALID_REQUEST"),
  UPDATE_FAILED("UPDATE_FAILED"),
  RESOURCE_EXHAUSTED("RESOURCE_EXHAUSTED"),
  ALREADY_EXISTS("ALREADY_EXISTS"),
  UNKNOWN_ERROR("UNKNOWN_ERROR"),
  /**
   * For enums which are not yet defined in the client
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "SetContentClassificationLabelsErrorCode",
      listOf("UNAUTHENTICATED", "FORBIDDEN", "INVALID_REQUEST", "UPDATE_FAILED",
          "RESOURCE_EXHAUSTED", "ALREADY_EXISTS", "UNKNOWN_ERROR")
    )

    /**
     * Matches rawValue by exact, case-sensitive comparison; for example "forbidden" finds no
     * constant and falls through to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String):
        SetContentClassificationLabelsErrorCode {
      for (__value in values()) {
        if (__value.rawValue == rawValue) return __value
      }
      return UNKNOWN__
    }
  }
}
