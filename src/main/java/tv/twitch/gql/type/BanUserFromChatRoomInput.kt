/*
 * Bundles the login, channel, and optional duration and reason for banning a user from a chat room
 * into one input value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * expiresIn and reason default to Optional.Absent, which is distinct from a present null, so a
 * caller can leave a field out instead of sending null.
 */
class BanUserFromChatRoomInput(
  /**
   * target user login
   */
  val bannedUserLogin: String,
  /**
   * channel id
   */
  val channelID: String,
  /**
   * ban duration
   */
  val expiresIn: Optional<String?> = Optional.Absent,
  /**
   * moderator reason message
   */
  val reason: Optional<String?> = Optional.Absent
) {
  /**
   * Optional fields compare as whole Optional values, so Absent never equals a present null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BanUserFromChatRoomInput) return false

    if (bannedUserLogin != other.bannedUserLogin) return false
    if (channelID != other.channelID) return false
    if (expiresIn != other.expiresIn) return false
    if (reason != other.reason) return false

    return true
  }

  /**
   * Combines the four field hashes with 31 in declaration order, consistent with equals.
   */
  override fun hashCode(): Int {
    var result = bannedUserLogin.hashCode()
    result = 31 * result + channelID.hashCode()
    result = 31 * result + expiresIn.hashCode()
    result = 31 * result + reason.hashCode()
    return result
  }

  override fun toString(): String =
      "BanUserFromChatRoomInput(bannedUserLogin=$bannedUserLogin, channelID=$channelID, expiresIn=$expiresIn, reason=$reason)"
}
