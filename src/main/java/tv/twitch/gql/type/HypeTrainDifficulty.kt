/*
 * Maps the HypeTrainDifficulty GraphQL enum to Kotlin constants, running from EASY to INSANE plus
 * the schema's own UNKNOWN value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HypeTrainDifficulty(
    val rawValue: String,
) {
  EASY("EASY"),
  MEDIUM("MEDIUM"),
  HARD("HARD"),
  SUPER_HARD("SUPER_HARD"),
  INSANE("INSANE"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Scans values() in order and compares rawValue exactly, so "easy" or any value absent from
     * this enum falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): HypeTrainDifficulty = values().find { it.rawValue == rawValue } ?: HypeTrainDifficulty.UNKNOWN__

    val type: EnumType = EnumType(
        "HypeTrainDifficulty",
        listOf(
            "EASY",
            "MEDIUM",
            "HARD",
            "SUPER_HARD",
            "INSANE",
            "UNKNOWN",
        )
    )
  }
}
