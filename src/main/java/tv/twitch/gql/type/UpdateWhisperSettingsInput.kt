package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Parameters to use when updating whisper settings.
 */
public class UpdateWhisperSettingsInput(
  /**
   * Toggle whether or not to block whispers from strangers.
   */
  public val isBlockingWhispersFromStrangers: Optional<Boolean?> = Optional.Absent,
) {
  /**
   * Absent (field left out of the request) and Present(null) (explicit null sent) are different
   * values, so they compare unequal here.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateWhisperSettingsInput) return false

    if (isBlockingWhispersFromStrangers != other.isBlockingWhispersFromStrangers) return false
    return true
  }

  public override fun hashCode(): Int {
    return isBlockingWhispersFromStrangers.hashCode()
  }

  public override fun toString(): String {
    return "UpdateWhisperSettingsInput(isBlockingWhispersFromStrangers=$isBlockingWhispersFromStrangers)"
  }
}
