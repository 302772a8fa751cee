/*
 * Result of granting VIP: the channel and the user granted.
 */
package tv.twitch.android.models.channel

data class GrantVipResponse(
    val channelName: String,
    val vipUserName: String
)
