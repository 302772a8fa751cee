/*
 * Maps the HypeTrainParticipationSource schema enum's raw strings to Kotlin constants, with
 * UNKNOWN__ catching any value not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HypeTrainParticipationSource(
  val rawValue: String,
) {
  BITS("BITS"),
  EXPLICIT_PURCHASE("EXPLICIT_PURCHASE"),
  SUBS("SUBS"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * UNKNOWN is a declared schema value, but UNKNOWN__ is left out of this list.
     */
    val type: EnumType = EnumType(
      name = "HypeTrainParticipationSource",
      values = listOf("BITS", "EXPLICIT_PURCHASE", "SUBS", "UNKNOWN")
    )

    /**
     * Matches rawValue exactly and case-sensitively, so "BITS" gives BITS while an unlisted string
     * such as "GIFT" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): HypeTrainParticipationSource = values().find { it.rawValue ==
        rawValue
    } ?: UNKNOWN__
  }
}
