/*
 * Holds the arguments for updating a channel's home preferences. Only channelID is required, and
 * every other field defaults to Optional.Absent so it can be left out of the request. Equality,
 * hashing and printing are written by hand over all six properties, so two inputs built from the
 * same values compare equal and hash alike.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Each Optional<T?> field has three states: Absent leaves it out, Present(null) sends an explicit
 * null, and Present(value) sends the value.
 */
class UpdateChannelHomePreferencesInput(
  val categoryIDsToHide: Optional<List<String>?> = Optional.Absent,
  val categoryIDsToUnhide: Optional<List<String>?> = Optional.Absent,
  val channelID: String,
  val heroPreset: Optional<HeroPreset?> = Optional.Absent,
  val streamerShelfType: Optional<StreamerShelfType?> = Optional.Absent,
  val isStreamScheduleSyncDisabled: Optional<Boolean?> = Optional.Absent,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateChannelHomePreferencesInput) return false
    // The Optional wrappers are compared, not their contents, so Absent and Present(null) count as
    // different.
    if (this.categoryIDsToHide != other.categoryIDsToHide) return false
    if (this.categoryIDsToUnhide != other.categoryIDsToUnhide) return false
    if (this.channelID != other.channelID) return false
    if (this.heroPreset != other.heroPreset) return false
    if (this.streamerShelfType != other.streamerShelfType) return false
    if (this.isStreamScheduleSyncDisabled != other.isStreamScheduleSyncDisabled) return false
    return true
  }

  /**
   * The hash is built from the same six properties as equals, so equal inputs always share a hash.
   */
  override fun hashCode(): Int {
    var result = categoryIDsToHide.hashCode()
    result = 31 * result + categoryIDsToUnhide.hashCode()
    result = 31 * result + channelID.hashCode()
    result = 31 * result + heroPreset.hashCode()
    result = 31 * result + streamerShelfType.hashCode()
    result = 31 * result + isStreamScheduleSyncDisabled.hashCode()
    return result
  }

  override fun toString(): String =
      "UpdateChannelHomePreferencesInput(categoryIDsToHide=$categoryIDsToHide, categoryIDsToUnhide=$categoryIDsToUnhide, channelID=$channelID, heroPreset=$heroPreset, streamerShelfType=$streamerShelfType, isStreamScheduleSyncDisabled=$isStreamScheduleSyncDisabled)"
}
