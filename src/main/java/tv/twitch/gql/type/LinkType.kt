/*
 * Enumerates link destinations, from NO_LINK to directory and recap targets, each carrying the
 * exact schema string used on the wire.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class LinkType(val rawValue: String) {
  NO_LINK("NO_LINK"),
  CATEGORIES_DIRECTORY("CATEGORIES_DIRECTORY"),
  STREAMS_DIRECTORY("STREAMS_DIRECTORY"),
  RECAP("RECAP"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType("LinkType", listOf("NO_LINK", "CATEGORIES_DIRECTORY",
        "STREAMS_DIRECTORY", "RECAP"))

    /**
     * A string outside these four schema values, or one differing only in case, resolves to
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): LinkType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
