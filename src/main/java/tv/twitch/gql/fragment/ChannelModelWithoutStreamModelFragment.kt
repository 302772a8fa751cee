/*
 * Models one channel's profile fields as a data class, with small nested types for followers,
 * roles, the last broadcast and broadcast settings.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChannelModelWithoutStreamModelFragment(
  val channelId: String,
  val followers: Followers?,
  val description: String,
  val login: String,
  val displayName: String,
  val profileImageURL: String?,
  val bannerImageURL: String?,
  val roles: Roles?,
  val lastBroadcast: LastBroadcast?,
  val broadcastSettings: BroadcastSettings?
) : Executable.Data {
  /**
   * totalCount may be null even when Followers itself is present.
   */
  data class Followers(
    val totalCount: Int?
  )

  data class Roles(
    val isPartner: Boolean?,
    val isAffiliate: Boolean?
  )

  data class LastBroadcast(
    val startedAt: String
  )

  data class BroadcastSettings(
    val isMature: Boolean
  )
}
