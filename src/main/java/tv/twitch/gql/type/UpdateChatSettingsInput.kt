/*
 * Carries the arguments for updating a channel's chat settings. channelID is the one required
 * field, and the other twelve are Optional values that default to Absent, so unset settings can be
 * left out of the request. equals, hashCode and toString are written by hand over all thirteen
 * properties in declaration order, so inputs with equal values match in hash-based collections.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * The numeric fields, such as autoModLevel, chatDelayInMs and the duration fields, get no range
 * check here, so any Int is stored as given, including a negative one.
 */
class UpdateChatSettingsInput(
  val accountVerificationOptions: Optional<ChatAccountVerificationOptionsInput?> = Optional.Absent,
  val autoModLevel: Optional<Int?> = Optional.Absent,
  val channelID: String,
  val chatDelayInMs: Optional<Int?> = Optional.Absent,
  val followersOnlyDurationMinutes: Optional<Int?> = Optional.Absent,
  val hideLinks: Optional<Boolean?> = Optional.Absent,
  val isBroadcasterLanguageModeEnabled: Optional<Boolean?> = Optional.Absent,
  val isEmoteOnlyModeEnabled: Optional<Boolean?> = Optional.Absent,
  val isOptedOutOfGlobalBannedWordsList: Optional<Boolean?> = Optional.Absent,
  val isUniqueChatModeEnabled: Optional<Boolean?> = Optional.Absent,
  val requireVerifiedAccount: Optional<Boolean?> = Optional.Absent,
  val rules: Optional<List<String>?> = Optional.Absent,
  val slowModeDurationSeconds: Optional<Int?> = Optional.Absent,
) {
  /**
   * Returns false at the first property that differs. The identity check at the start skips every
   * comparison when an object is compared with itself.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateChatSettingsInput) return false
    if (this.accountVerificationOptions != other.accountVerificationOptions) return false
    if (this.autoModLevel != other.autoModLevel) return false
    if (this.channelID != other.channelID) return false
    if (this.chatDelayInMs != other.chatDelayInMs) return false
    if (this.followersOnlyDurationMinutes != other.followersOnlyDurationMinutes) return false
    if (this.hideLinks != other.hideLinks) return false
    if (this.isBroadcasterLanguageModeEnabled != other.isBroadcasterLanguageModeEnabled) return false
    if (this.isEmoteOnlyModeEnabled != other.isEmoteOnlyModeEnabled) return false
    if (this.isOptedOutOfGlobalBannedWordsList != other.isOptedOutOfGlobalBannedWordsList) return false
    if (this.isUniqueChatModeEnabled != other.isUniqueChatModeEnabled) return false
    if (this.requireVerifiedAccount != other.requireVerifiedAccount) return false
    // For a Present list, equality compares the elements in order, so the same strings in a
    // different order are unequal.
    if (this.rules != other.rules) return false
    if (this.slowModeDurationSeconds != other.slowModeDurationSeconds) return false
    return true
  }

  /**
   * Folds each property's hash in as result = 31 * result + next. With three hashes a, b and c
   * this gives 961a + 31b + c, wrapping on Int overflow. It uses the same properties as equals, so
   * equal inputs always hash alike.
   */
  override fun hashCode(): Int {
    var result = accountVerificationOptions.hashCode()
    result = 31 * result + autoModLevel.hashCode()
    result = 31 * result + channelID.hashCode()
    result = 31 * result + chatDelayInMs.hashCode()
    result = 31 * result + followersOnlyDurationMinutes.hashCode()
    result = 31 * result + hideLinks.hashCode()
    result = 31 * result + isBroadcasterLanguageModeEnabled.hashCode()
    result = 31 * result + isEmoteOnlyModeEnabled.hashCode()
    result = 31 * result + isOptedOutOfGlobalBannedWordsList.hashCode()
    result = 31 * result + isUniqueChatModeEnabled.hashCode()
    result = 31 * result + requireVerifiedAccount.hashCode()
    result = 31 * result + rules.hashCode()
    result = 31 * result + slowModeDurationSeconds.hashCode()
    return result
  }

  /**
   * Each property is printed through its own toString, so Optional values show how the Optional
   * renders itself rather than a bare value.
   */
  override fun toString(): String =
      "UpdateChatSettingsInput(accountVerificationOptions=$accountVerificationOptions, autoModLevel=$autoModLevel, channelID=$channelID, chatDelayInMs=$chatDelayInMs, followersOnlyDurationMinutes=$followersOnlyDurationMinutes, hideLinks=$hideLinks, isBroadcasterLanguageModeEnabled=$isBroadcasterLanguageModeEnabled, isEmoteOnlyModeEnabled=$isEmoteOnlyModeEnabled, isOptedOutOfGlobalBannedWordsList=$isOptedOutOfGlobalBannedWordsList, isUniqueChatModeEnabled=$isUniqueChatModeEnabled, requireVerifiedAccount=$requireVerifiedAccount, rules=$rules, slowModeDurationSeconds=$slowModeDurationSeconds)"
}
