/*
 * Maps the raw strings of the GraphQL enum WatchPartyState to Kotlin constants; the schema type
 * lists four values and omits UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

@Suppress("NAME_SHADOWING")
enum class WatchPartyState(
  val rawValue: String,
) {
  UNKNOWN("UNKNOWN"),

  HYPE_IN("HYPE_IN"),

  IN_PROGRESS("IN_PROGRESS"),

  OFFLINE("OFFLINE"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "WatchPartyState",
      values = listOf(UNKNOWN.rawValue,
          HYPE_IN.rawValue,
          IN_PROGRESS.rawValue,
          OFFLINE.rawValue)
    )

    fun safeValueOf(rawValue: String): WatchPartyState {
      // An unmatched string such as "ENDED" gives UNKNOWN__, kept apart from the listed UNKNOWN.
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
