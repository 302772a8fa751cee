package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Input parameters for removing a VIP from a channel.
 */
class RevokeVIPInput(
  /**
   * ID of channel in which to revoke the VIP.
   */
  val channelID: String,
  /**
   * ID of the user to be revoked.
   */
  val revokeeID: Optional<String?> = Optional.Absent,
  /**
   * Login name of the user to be revoked.
   */
  val revokeeLogin: Optional<String?> = Optional.Absent
) {
  /**
   * Both revokee fields default to Absent. Absent and Present(null) compare unequal, so each field
   * must match in presence as well as value.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RevokeVIPInput) return false

    if (channelID != other.channelID) return false
    if (revokeeID != other.revokeeID) return false
    if (revokeeLogin != other.revokeeLogin) return false

    return true
  }

  /**
   * The hash order is channelID, revokeeID, revokeeLogin; keep it in step with the fields equals
   * compares.
   */
  override fun hashCode(): Int {
    var result = channelID.hashCode()
    result = 31 * result + revokeeID.hashCode()
    result = 31 * result + revokeeLogin.hashCode()
    return result
  }

  override fun toString(): String =
      "RevokeVIPInput(channelID=${channelID}, revokeeID=${revokeeID}, revokeeLogin=${revokeeLogin})"
}
