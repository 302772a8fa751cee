/*
 * Maps the HypeTrainConductorType GraphQL enum to Kotlin, where UNKNOWN is a real schema value and
 * UNKNOWN__ is the fallback for unlisted strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HypeTrainConductorType(
    val rawValue: String,
) {
  CURRENT("CURRENT"),
  FORMER("FORMER"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * For example, "NEXT" finds no match and returns UNKNOWN__, not UNKNOWN.
     */
    fun safeValueOf(rawValue: String): HypeTrainConductorType = values().find { it.rawValue == rawValue } ?: HypeTrainConductorType.UNKNOWN__

    val type: EnumType = EnumType(
        "HypeTrainConductorType",
        listOf(
            "CURRENT",
            "FORMER",
            "UNKNOWN",
        )
    )
  }
}
