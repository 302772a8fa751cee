/*
 * Maps the enrollment error codes to Kotlin constants, each keeping its schema string in rawValue.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class SetNotificationsEnrollmentErrorCode(
  val rawValue: String
) {
  INVALID_REQUEST("INVALID_REQUEST"),

  UNKNOWN("UNKNOWN"),

  /**
   * An enum value that may be returned in the future.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema list leaves out UNKNOWN__, which exists only on the client.
     */
    val type: EnumType = EnumType("SetNotificationsEnrollmentErrorCode", listOf("INVALID_REQUEST",
        "UNKNOWN"))

    /**
     * A linear search over values(); any string with no match, such as a code added later, returns
     * UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): SetNotificationsEnrollmentErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
