/*
 * Maps the raw strings of the GraphQL enum WatchPartyItemType to Kotlin constants; UNKNOWN is
 * listed in the schema type, while UNKNOWN__ is not.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

@Suppress("NAME_SHADOWING")
enum class WatchPartyItemType(
  val rawValue: String,
) {
  UNKNOWN("UNKNOWN"),

  EPISODE("EPISODE"),

  MOVIE("MOVIE"),

  SEASON("SEASON"),

  SERIES("SERIES"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "WatchPartyItemType",
      values = listOf(UNKNOWN.rawValue,
          EPISODE.rawValue,
          MOVIE.rawValue,
          SEASON.rawValue,
          SERIES.rawValue)
    )

    fun safeValueOf(rawValue: String): WatchPartyItemType {
      // A string matching no constant, such as "CLIP", yields UNKNOWN__, not UNKNOWN.
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
