/*
 * Carries the player parameters for a playback access token request, where platform and playerType
 * are required and the other three may be omitted. Equality and hashing cover all five fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PlaybackAccessTokenParams(
  val disableHTTPS: Optional<Boolean?> = Optional.Absent,
  val hasAdblock: Optional<Boolean?> = Optional.Absent,
  val platform: String,
  val playerBackend: Optional<String?> = Optional.Absent,
  val playerType: String
) {
  /**
   * Absent and Present(null) are different values, so leaving hasAdblock unset does not equal
   * setting it to null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlaybackAccessTokenParams) return false
    if (this.disableHTTPS != other.disableHTTPS) return false
    if (this.hasAdblock != other.hasAdblock) return false
    if (this.platform != other.platform) return false
    if (this.playerBackend != other.playerBackend) return false
    if (this.playerType != other.playerType) return false
    return true
  }

  /**
   * Each step multiplies the running total by 31 and adds the next field's hash, wrapping on Int
   * overflow.
   */
  override fun hashCode(): Int {
    var __result = disableHTTPS.hashCode()
    __result = 31 * __result + hasAdblock.hashCode()
    __result = 31 * __result + platform.hashCode()
    __result = 31 * __result + playerBackend.hashCode()
    __result = 31 * __result + playerType.hashCode()
    return __result
  }

  override fun toString(): String =
      "PlaybackAccessTokenParams(disableHTTPS=$disableHTTPS, hasAdblock=$hasAdblock, platform=$platform, playerBackend=$playerBackend, playerType=$playerType)"
}
