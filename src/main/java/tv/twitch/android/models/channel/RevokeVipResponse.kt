/*
 * Result of revoking VIP: the channel and the user removed.
 */
package tv.twitch.android.models.channel

data class RevokeVipResponse(
    val channelName: String,
    val unvipUserName: String
)
