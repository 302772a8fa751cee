/*
 * Maps the HypeTrainAllTimeHighState GraphQL enum to Kotlin constants, and safeValueOf turns any
 * unmatched raw string into UNKNOWN__ instead of failing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HypeTrainAllTimeHighState(
    val rawValue: String,
) {
  APPROACHING("APPROACHING"),
  REACHED("REACHED"),
  NONE("NONE"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    fun safeValueOf(rawValue: String): HypeTrainAllTimeHighState = values().find { it.rawValue == rawValue } ?: HypeTrainAllTimeHighState.UNKNOWN__

    /**
     * Lists only the three schema values and leaves out UNKNOWN__, which exists only on this side.
     */
    val type: EnumType = EnumType(
        "HypeTrainAllTimeHighState",
        listOf(
            "APPROACHING",
            "REACHED",
            "NONE",
        )
    )
  }
}
