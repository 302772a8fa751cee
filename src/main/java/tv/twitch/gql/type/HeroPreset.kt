/*
 * Maps the HeroPreset GraphQL enum to Kotlin constants, with UNKNOWN__ catching any raw value not
 * listed here.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HeroPreset(
    val rawValue: String,
) {
  PRESET_1("PRESET_1"),
  PRESET_2("PRESET_2"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The match is exact and case-sensitive, so "preset_1" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): HeroPreset = values().find { it.rawValue == rawValue } ?: HeroPreset.UNKNOWN__

    val type: EnumType = EnumType(
        "HeroPreset",
        listOf(
            "PRESET_1",
            "PRESET_2",
        )
    )
  }
}
