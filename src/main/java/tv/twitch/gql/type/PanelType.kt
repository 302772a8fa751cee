/*
 * Mirrors the two-value PanelType GraphQL enum; safeValueOf maps any other string, including
 * lowercase "default", to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PanelType(val rawValue: String) {
  DEFAULT("DEFAULT"),

  EXTENSION("EXTENSION"),

  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "PanelType",
      listOf("DEFAULT", "EXTENSION")
    )

    fun safeValueOf(rawValue: String): PanelType {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
