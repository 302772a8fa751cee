package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Parameters to use when updating a whisper thread.
 */
public class UpdateWhisperThreadInput(
  /**
   * Toggle whether or not a thread is archived.
   */
  public val isArchived: Optional<Boolean?> = Optional.Absent,
  /**
   * Toggle whether or not a thread is muted.
   */
  public val isMuted: Optional<Boolean?> = Optional.Absent,
  public val isSpam: Optional<Boolean?> = Optional.Absent,
  public val lastReadMessageID: Optional<String?> = Optional.Absent,
  public val removeWhitelist: Optional<Boolean?> = Optional.Absent,
  /**
   * The globally unique ID of a thread to update.
   */
  public val threadID: String,
) {
  /**
   * threadID is the only required field and is compared last, after the five Optional fields,
   * where Absent and Present(null) count as different.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateWhisperThreadInput) return false

    if (isArchived != other.isArchived) return false
    if (isMuted != other.isMuted) return false
    if (isSpam != other.isSpam) return false
    if (lastReadMessageID != other.lastReadMessageID) return false
    if (removeWhitelist != other.removeWhitelist) return false
    if (threadID != other.threadID) return false
    return true
  }

  /**
   * The fold order must follow equals. With only threadID set, the five Absent hashes are folded
   * with 31 before threadID is added.
   */
  public override fun hashCode(): Int {
    var result = isArchived.hashCode()
    result = 31 * result + (isMuted.hashCode())
    result = 31 * result + (isSpam.hashCode())
    result = 31 * result + (lastReadMessageID.hashCode())
    result = 31 * result + (removeWhitelist.hashCode())
    result = 31 * result + (threadID.hashCode())
    return result
  }

  public override fun toString(): String {
    return "UpdateWhisperThreadInput(isArchived=$isArchived, isMuted=$isMuted, isSpam=$isSpam, lastReadMessageID=$lastReadMessageID, removeWhitelist=$removeWhitelist, threadID=$threadID)"
  }
}
