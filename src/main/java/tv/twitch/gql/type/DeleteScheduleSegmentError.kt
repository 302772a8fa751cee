/*
 * Lists the PERMISSION_DENIED error along with an UNKNOWN__ constant for unrecognized values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DeleteScheduleSegmentError(val rawValue: String) {
  PERMISSION_DENIED("PERMISSION_DENIED"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Private, so this descriptor can only be read from inside the companion.
     */
    private val type: EnumType = EnumType(name = "DeleteScheduleSegmentError", values = listOf(
        "PERMISSION_DENIED"))
  }
}
