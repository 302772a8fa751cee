/*
 * Maps the HypeTrainParticipationAction GraphQL enum to Kotlin constants covering cheers,
 * extension bits, polls, pinned chat and subscriptions by tier, both gifted and not.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HypeTrainParticipationAction(
    val rawValue: String,
) {
  CHEER("CHEER"),
  BITS_ON_EXTENSION("BITS_ON_EXTENSION"),
  POLLS("POLLS"),
  POWER_CHEER("POWER_CHEER"),
  PAID_PINNED_CHAT("PAID_PINNED_CHAT"),
  TIER_1_SUB("TIER_1_SUB"),
  TIER_2_SUB("TIER_2_SUB"),
  TIER_3_SUB("TIER_3_SUB"),
  TIER_1_GIFTED_SUB("TIER_1_GIFTED_SUB"),
  TIER_2_GIFTED_SUB("TIER_2_GIFTED_SUB"),
  TIER_3_GIFTED_SUB("TIER_3_GIFTED_SUB"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Searches all thirteen constants in a linear scan, so a raw value such as "TIER_4_SUB"
     * matches none and yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): HypeTrainParticipationAction = values().find { it.rawValue == rawValue } ?: HypeTrainParticipationAction.UNKNOWN__

    /**
     * Holds the twelve schema names in declaration order, without UNKNOWN__.
     */
    val type: EnumType = EnumType(
        "HypeTrainParticipationAction",
        listOf(
            "CHEER",
            "BITS_ON_EXTENSION",
            "POLLS",
            "POWER_CHEER",
            "PAID_PINNED_CHAT",
            "TIER_1_SUB",
            "TIER_2_SUB",
            "TIER_3_SUB",
            "TIER_1_GIFTED_SUB",
            "TIER_2_GIFTED_SUB",
            "TIER_3_GIFTED_SUB",
            "UNKNOWN",
        )
    )
  }
}
