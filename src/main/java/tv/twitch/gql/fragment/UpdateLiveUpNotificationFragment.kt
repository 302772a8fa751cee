/*
 * Models the outcome of updating a live-up notification: a nullable settings object wrapping
 * optional notification info, and a nullable error carrying a validation code. The notification
 * info keeps the response's __typename next to a LiveUpNotificationFragment, and that fragment's
 * own equals and hashCode feed into this class's. Comparison and hashing walk down from the outer
 * object through BroadcastSettings and LiveUpNotificationInfo, so a change in any nested value
 * changes equality.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.UpdateLiveUpNotificationValidationErrorCode

class UpdateLiveUpNotificationFragment(
  val broadcastSettings: BroadcastSettings?,
  val error: Error?,
) : Executable.Data {
  class BroadcastSettings(
    val liveUpNotificationInfo: LiveUpNotificationInfo?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BroadcastSettings) return false

      if (liveUpNotificationInfo != other.liveUpNotificationInfo) return false

      return true
    }

    /**
     * A null liveUpNotificationInfo hashes to 0 through Kotlin's nullable hashCode extension, so
     * settings without info still hash consistently.
     */
    override fun hashCode(): Int {
      return liveUpNotificationInfo.hashCode()
    }

    override fun toString(): String = "BroadcastSettings(liveUpNotificationInfo=$liveUpNotificationInfo)"
  }

  class Error(
    val code: UpdateLiveUpNotificationValidationErrorCode,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error) return false

      if (code != other.code) return false

      return true
    }

    override fun hashCode(): Int {
      return code.hashCode()
    }

    override fun toString(): String = "Error(code=$code)"
  }

  class LiveUpNotificationInfo(
    val __typename: String,
    val liveUpNotificationFragment: LiveUpNotificationFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LiveUpNotificationInfo) return false

      if (__typename != other.__typename) return false
      if (liveUpNotificationFragment != other.liveUpNotificationFragment) return false

      return true
    }

    /**
     * Mixes the type name and the fragment with multiplier 31. Two infos with the same fragment
     * but a different __typename are unequal and usually hash apart.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + liveUpNotificationFragment.hashCode()

      return result
    }

    override fun toString(): String = "LiveUpNotificationInfo(__typename=$__typename, liveUpNotificationFragment=$liveUpNotificationFragment)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateLiveUpNotificationFragment) return false

    if (broadcastSettings != other.broadcastSettings) return false
    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    // A null broadcastSettings also contributes 0 here, the same result as the explicit null check
    // used for error.
    var result = broadcastSettings.hashCode()
    result = 31 * result + (error?.hashCode() ?: 0)

    return result
  }

  override fun toString(): String = "UpdateLiveUpNotificationFragment(broadcastSettings=$broadcastSettings, error=$error)"
}
