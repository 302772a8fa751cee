/*
 * Maps the GraphQL enum EmoteType to Kotlin, keeping the schema's own UNKNOWN apart from the
 * fallback UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class EmoteType(
  val rawValue: String,
) {
  CHANNEL_POINTS("CHANNEL_POINTS"),
  BITS_BADGE_TIERS("BITS_BADGE_TIERS"),
  SUBSCRIPTIONS("SUBSCRIPTIONS"),
  PRIME("PRIME"),
  TURBO("TURBO"),
  TWO_FACTOR("TWO_FACTOR"),
  SMILIES("SMILIES"),
  GLOBALS("GLOBALS"),
  LIMITED_TIME("LIMITED_TIME"),
  HYPE_TRAIN("HYPE_TRAIN"),
  MEGA_COMMERCE("MEGA_COMMERCE"),
  ARCHIVE("ARCHIVE"),
  FOLLOWER("FOLLOWER"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Holds the fourteen schema names, UNKNOWN included but not UNKNOWN__, so a new entry must be
     * added both here and to the enum.
     */
    val type: EnumType =
        EnumType("EmoteType", listOf("CHANNEL_POINTS", "BITS_BADGE_TIERS", "SUBSCRIPTIONS", "PRIME",
            "TURBO", "TWO_FACTOR", "SMILIES", "GLOBALS", "LIMITED_TIME", "HYPE_TRAIN", "MEGA_COMMERCE",
            "ARCHIVE", "FOLLOWER", "UNKNOWN"))

    /**
     * "FOLLOWER" resolves to FOLLOWER, while "follower" resolves to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): EmoteType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
