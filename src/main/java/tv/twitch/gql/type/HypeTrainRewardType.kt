/*
 * Maps HypeTrainRewardType schema strings to constants; UNKNOWN is a declared schema value,
 * whereas UNKNOWN__ is absent from type.values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class HypeTrainRewardType(
  val rawValue: String,
) {
  EMOTE("EMOTE"),
  BADGE("BADGE"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "HypeTrainRewardType",
      values = listOf("EMOTE", "BADGE", "UNKNOWN")
    )

    /**
     * Unlisted strings such as "STICKER" fall back to UNKNOWN__ instead of throwing as valueOf
     * would.
     */
    fun safeValueOf(rawValue: String): HypeTrainRewardType = values().find { it.rawValue ==
        rawValue
    } ?: UNKNOWN__
  }
}
