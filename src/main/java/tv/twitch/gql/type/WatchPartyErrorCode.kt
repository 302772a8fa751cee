/*
 * Maps the raw strings of the GraphQL enum WatchPartyErrorCode to Kotlin constants, and declares
 * its schema type, whose value list leaves out UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

@Suppress("NAME_SHADOWING")
enum class WatchPartyErrorCode(
  val rawValue: String,
) {
  BAD_REQUEST("BAD_REQUEST"),

  FORBIDDEN("FORBIDDEN"),

  REQUEST_THROTTLED("REQUEST_THROTTLED"),

  GEO_RESTRICTED("GEO_RESTRICTED"),

  /**
   * For WatchPartyError Unknown WatchPartyErrorCode
   */
  UNKNOWN("UNKNOWN"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "WatchPartyErrorCode",
      values = listOf(BAD_REQUEST.rawValue,
          FORBIDDEN.rawValue,
          REQUEST_THROTTLED.rawValue,
          GEO_RESTRICTED.rawValue,
          UNKNOWN.rawValue)
    )

    fun safeValueOf(rawValue: String): WatchPartyErrorCode {
      // An exact, case-sensitive match is required, so any unmatched string, such as "forbidden",
      // returns UNKNOWN__ instead of throwing.
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
