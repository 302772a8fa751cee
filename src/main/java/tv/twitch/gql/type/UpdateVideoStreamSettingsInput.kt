package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Input for updating Stream Setting values.
 */
public class UpdateVideoStreamSettingsInput(
  /**
   * Channel ID to update the stream settings for.
   */
  public val channelID: String,
  /**
   * Amount of stream delay in seconds.
   */
  public val delaySeconds: Optional<Int?> = Optional.Absent,
  /**
   * Set stream to low latency.
   */
  public val isLowLatency: Optional<Boolean?> = Optional.Absent,
  /**
   * Set whether to save stream to VOD storage.
   */
  public val shouldArchiveVODs: Optional<Boolean?> = Optional.Absent,
  /**
   * Set whether to show disconnected slate when the channel is disconnected.
   */
  public val shouldShowDisconnectSlate: Optional<Boolean?> = Optional.Absent,
) {
  /**
   * Optional.Absent and Optional.Present(null) compare unequal, so an input that leaves
   * delaySeconds out differs from one that sends an explicit null for it.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateVideoStreamSettingsInput) return false

    if (channelID != other.channelID) return false
    if (delaySeconds != other.delaySeconds) return false
    if (isLowLatency != other.isLowLatency) return false
    if (shouldArchiveVODs != other.shouldArchiveVODs) return false
    if (shouldShowDisconnectSlate != other.shouldShowDisconnectSlate) return false
    return true
  }

  /**
   * Folds the fields in declaration order with multiplier 31. Any field added to equals must be
   * added here too, so equal inputs keep equal hashes.
   */
  public override fun hashCode(): Int {
    var result = channelID.hashCode()
    result = 31 * result + (delaySeconds.hashCode())
    result = 31 * result + (isLowLatency.hashCode())
    result = 31 * result + (shouldArchiveVODs.hashCode())
    result = 31 * result + (shouldShowDisconnectSlate.hashCode())
    return result
  }

  public override fun toString(): String {
    return "UpdateVideoStreamSettingsInput(channelID=$channelID, delaySeconds=$delaySeconds, isLowLatency=$isLowLatency, shouldArchiveVODs=$shouldArchiveVODs, shouldShowDisconnectSlate=$shouldShowDisconnectSlate)"
  }
}
