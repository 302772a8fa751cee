/*
 * Holds one hype train configuration as an immutable Executable.Data result. Each element of the
 * three lists, and the optional callout emote, is a small wrapper that pairs a __typename with a
 * nested fragment object. equals, hashCode and toString are written out by hand over every
 * constructor property, which gives value semantics like a data class but without copy or
 * component functions.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.HypeTrainDifficulty

/**
 * calloutEmote is the only nullable property; the three lists are never null but may be empty.
 */
class HypeTrainConfig(
  val id: String,
  val isEnabled: Boolean,
  val levelDurationSeconds: Int,
  val difficulty: HypeTrainDifficulty,
  val difficultySettings: List<DifficultySetting>,
  val conductorRewards: List<ConductorReward>,
  val participationConversionRates: List<ParticipationConversionRate>,
  val calloutEmote: CalloutEmote?
) : Executable.Data {
  /**
   * Compares every property in declaration order and returns false at the first mismatch; the
   * lists compare element by element using the wrapper classes' own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Kotlin classes are final by default, so this check admits only other HypeTrainConfig
    // instances.
    if (other !is HypeTrainConfig) return false
    if (id != other.id) return false
    if (isEnabled != other.isEnabled) return false
    if (levelDurationSeconds != other.levelDurationSeconds) return false
    if (difficulty != other.difficulty) return false
    if (difficultySettings != other.difficultySettings) return false
    if (conductorRewards != other.conductorRewards) return false
    if (participationConversionRates != other.participationConversionRates) return false
    if (calloutEmote != other.calloutEmote) return false

    return true
  }

  /**
   * Folds each property into the running result as 31 times the result plus the property's hash,
   * covering exactly the properties that equals compares. Equal configs therefore always produce
   * equal hashes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + isEnabled.hashCode()
    // An Int's hash is its own value, so it is added directly; for example, a result of 10 with
    // levelDurationSeconds 300 becomes 31 * 10 + 300 = 610.
    result = 31 * result + levelDurationSeconds
    result = 31 * result + difficulty.hashCode()
    result = 31 * result + difficultySettings.hashCode()
    result = 31 * result + conductorRewards.hashCode()
    result = 31 * result + participationConversionRates.hashCode()
    // A missing emote contributes 0, so null takes part in the hash without throwing.
    result = 31 * result + (calloutEmote?.hashCode() ?: 0)
    return result
  }

  /**
   * Each list and the emote are rendered through their own toString, which nests the wrappers'
   * output inside this string.
   */
  override fun toString(): String =
      "HypeTrainConfig(id=$id, isEnabled=$isEnabled, levelDurationSeconds=$levelDurationSeconds, difficulty=$difficulty, difficultySettings=$difficultySettings, conductorRewards=$conductorRewards, participationConversionRates=$participationConversionRates, calloutEmote=$calloutEmote)"

  /**
   * Two settings are equal only when both the __typename and the wrapped fragment match.
   */
  class DifficultySetting(
    val __typename: String,
    val hypeTrainDifficultySetting: HypeTrainDifficultySetting
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DifficultySetting) return false
      if (__typename != other.__typename) return false
      if (hypeTrainDifficultySetting != other.hypeTrainDifficultySetting) return false

      return true
    }

    override fun hashCode(): Int {
      // The same 31-multiplier fold as the outer class, applied to the two fields that equals
      // checks.
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainDifficultySetting.hashCode()
      return result
    }

    override fun toString(): String =
        "DifficultySetting(__typename=$__typename, hypeTrainDifficultySetting=$hypeTrainDifficultySetting)"
  }

  /**
   * Follows the same pattern as DifficultySetting: equality, hashing and text all depend on
   * __typename and the wrapped reward.
   */
  class ConductorReward(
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
        "ConductorReward(__typename=$__typename, hypeTrainConductorReward=$hypeTrainConductorReward)"
  }

  /**
   * Each conversion-rate entry is compared and hashed on its __typename and its wrapped fragment,
   * in that order.
   */
  class ParticipationConversionRate(
    val __typename: String,
    val hypeTrainParticipationConversionRate: HypeTrainParticipationConversionRate
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ParticipationConversionRate) return false
      if (__typename != other.__typename) return false
      if (hypeTrainParticipationConversionRate != other.hypeTrainParticipationConversionRate) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + hypeTrainParticipationConversionRate.hashCode()
      return result
    }

    override fun toString(): String =
        "ParticipationConversionRate(__typename=$__typename, hypeTrainParticipationConversionRate=$hypeTrainParticipationConversionRate)"
  }

  /**
   * Stored in the nullable calloutEmote property, so the outer equals and hashCode must also
   * handle its absence; inside this class both fields are required.
   */
  class CalloutEmote(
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

    /**
     * A null emote in the outer toString prints as the text null rather than calling this method.
     */
    override fun toString(): String =
        "CalloutEmote(__typename=$__typename, hypeTrainCalloutEmote=$hypeTrainCalloutEmote)"
  }
}
