/*
 * Maps the automatic reward type strings from the schema to Kotlin constants, and turns any string
 * the enum does not list into UNKNOWN__ instead of failing.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class CommunityPointsAutomaticRewardType(
  val rawValue: String,
) {
  SINGLE_MESSAGE_BYPASS_SUB_MODE("SINGLE_MESSAGE_BYPASS_SUB_MODE"),
  RANDOM_SUB_EMOTE_UNLOCK("RANDOM_SUB_EMOTE_UNLOCK"),
  CHOSEN_SUB_EMOTE_UNLOCK("CHOSEN_SUB_EMOTE_UNLOCK"),
  SEND_HIGHLIGHTED_MESSAGE("SEND_HIGHLIGHTED_MESSAGE"),
  CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK("CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK"),
  SEND_ANIMATED_MESSAGE("SEND_ANIMATED_MESSAGE"),
  SEND_GIGANTIFIED_EMOTE("SEND_GIGANTIFIED_EMOTE"),
  CELEBRATION("CELEBRATION"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Holds the eight schema values in declaration order; UNKNOWN__ is not in this list.
     */
    val type: EnumType = EnumType(
      "CommunityPointsAutomaticRewardType",
      listOf(
        "SINGLE_MESSAGE_BYPASS_SUB_MODE",
        "RANDOM_SUB_EMOTE_UNLOCK",
        "CHOSEN_SUB_EMOTE_UNLOCK",
        "SEND_HIGHLIGHTED_MESSAGE",
        "CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK",
        "SEND_ANIMATED_MESSAGE",
        "SEND_GIGANTIFIED_EMOTE",
        "CELEBRATION"
      )
    )

    /**
     * Compares against each constant's rawValue, case-sensitively, in declaration order:
     * "CELEBRATION" returns CELEBRATION, while "celebration" or a new value such as "FOO" returns
     * UNKNOWN__ where valueOf would throw.
     */
    fun safeValueOf(rawValue: String): CommunityPointsAutomaticRewardType {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }
  }
}
