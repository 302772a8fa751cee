/*
 * Holds one hype train configuration as immutable response data. Each list entry and the optional
 * emote wrap a nested fragment together with the GraphQL __typename reported for it. The outer
 * class and every wrapper replace the data-class equals, hashCode and toString with hand-written
 * versions. These compare, hash and print the same fields in declaration order, so equality is
 * purely structural down through the lists and wrappers. Nothing is shared or mutable, and no call
 * order is needed.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainDifficulty

/**
 * Implementing Executable.Data marks an instance as Apollo result data. The three lists are
 * non-null but may be empty, while calloutEmote and primaryHexColor may be absent.
 */
data class HypeTrainConfigV2(
  val id: String,
  val difficulty: HypeTrainDifficulty,
  val isEnabled: Boolean,
  val difficultySettings: List<DifficultySetting>,
  val conductorRewards: List<ConductorReward>,
  val participationConversionRates: List<ParticipationConversionRate>,
  val calloutEmote: CalloutEmote?,
  val willUseCreatorColor: Boolean,
  val primaryHexColor: String?
) : Executable.Data {
  /**
   * Compares all nine properties one by one and returns false at the first difference; the
   * identity check is only a shortcut. Lists match only when their elements are equal in the same
   * order, so two configs with the same conductorRewards in swapped order are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HypeTrainConfigV2) return false

    if (id != other.id) return false
    if (difficulty != other.difficulty) return false
    if (isEnabled != other.isEnabled) return false
    if (difficultySettings != other.difficultySettings) return false
    if (conductorRewards != other.conductorRewards) return false
    if (participationConversionRates != other.participationConversionRates) return false
    if (calloutEmote != other.calloutEmote) return false
    if (willUseCreatorColor != other.willUseCreatorColor) return false
    if (primaryHexColor != other.primaryHexColor) return false

    return true
  }

  /**
   * Folds the fields in the same order as equals, so equal configs hash equally. Each step is
   * result = 31 * result + next, and a null calloutEmote or primaryHexColor adds 0. For example,
   * with result 7 before the emote step and no emote, result becomes 217. Int arithmetic wraps
   * silently on overflow.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + difficulty.hashCode()
    result = 31 * result + isEnabled.hashCode()
    result = 31 * result + difficultySettings.hashCode()
    result = 31 * result + conductorRewards.hashCode()
    result = 31 * result + participationConversionRates.hashCode()
    result = 31 * result + (calloutEmote?.hashCode() ?: 0)
    result = 31 * result + willUseCreatorColor.hashCode()
    result = 31 * result + (primaryHexColor?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints every property in declaration order; a null field appears as the text null.
   */
  override fun toString(): String =
      """HypeTrainConfigV2(id=$id, difficulty=$difficulty, isEnabled=$isEnabled, difficultySettings=$difficultySettings, conductorRewards=$conductorRewards, participationConversionRates=$participationConversionRates, calloutEmote=$calloutEmote, willUseCreatorColor=$willUseCreatorColor, primaryHexColor=$primaryHexColor)"""

  /**
   * Pairs the concrete __typename of one difficultySettings entry with its
   * HypeTrainDifficultySettingV2 fragment.
   */
  data class DifficultySetting(
    val __typename: String,
    val hypeTrainDifficultySettingV2: HypeTrainDifficultySettingV2
  ) {
    /**
     * Both fields must match, so the same inner fragment under a different __typename still makes
     * the wrappers unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DifficultySetting) return false

      if (__typename != other.__typename) return false
      if (hypeTrainDifficultySettingV2 != other.hypeTrainDifficultySettingV2) return false

      return true
    }

    /**
     * Uses the same 31-multiplier scheme as the outer hashCode, over the two non-null fields.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainDifficultySettingV2.hashCode()
      return result
    }

    override fun toString(): String =
        """DifficultySetting(__typename=$__typename, hypeTrainDifficultySettingV2=$hypeTrainDifficultySettingV2)"""
  }

  /**
   * Wraps each conductorRewards entry; equality, hashing and printing follow DifficultySetting
   * exactly, using __typename and the reward fragment.
   */
  data class ConductorReward(
    val __typename: String,
    val hypeTrainConductorReward: HypeTrainConductorReward
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ConductorReward) return false

      if (__typename != other.__typename) return false
      if (hypeTrainConductorReward != other.hypeTrainConductorReward) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainConductorReward.hashCode()
      return result
    }

    override fun toString(): String =
        """ConductorReward(__typename=$__typename, hypeTrainConductorReward=$hypeTrainConductorReward)"""
  }

  /**
   * Wraps each participationConversionRates entry, built the same way as the other list wrappers.
   */
  data class ParticipationConversionRate(
    val __typename: String,
    val hypeTrainParticipationConversionRate: HypeTrainParticipationConversionRate
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ParticipationConversionRate) return false

      if (__typename != other.__typename) return false
      if (hypeTrainParticipationConversionRate != other.hypeTrainParticipationConversionRate)
          return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainParticipationConversionRate.hashCode()
      return result
    }

    override fun toString(): String =
        """ParticipationConversionRate(__typename=$__typename, hypeTrainParticipationConversionRate=$hypeTrainParticipationConversionRate)"""
  }

  /**
   * Wraps the optional callout emote; the outer config holds it as nullable, but once present both
   * of its fields are required.
   */
  data class CalloutEmote(
    val __typename: String,
    val hypeTrainCalloutEmote: HypeTrainCalloutEmote
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CalloutEmote) return false

      if (__typename != other.__typename) return false
      if (hypeTrainCalloutEmote != other.hypeTrainCalloutEmote) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainCalloutEmote.hashCode()
      return result
    }

    override fun toString(): String =
        """CalloutEmote(__typename=$__typename, hypeTrainCalloutEmote=$hypeTrainCalloutEmote)"""
  }
}
