/*
 * Defaults of 0 and empty strings let a model be built with no channel at hand. The ChannelInfo
 * extension fills all three fields from one channel.
 */
package tv.twitch.android.models.subscriptions

import tv.twitch.android.models.channel.ChannelInfo

/**
 * The channel a subscription flow is for.
 */
data class SubscriptionChannelModel(
    val channelId: Int = 0,
    val channelName: String = "",
    val channelDisplayName: String = ""
) {
    /**
     * id, name and displayName only read back the stored fields.
     */
    val id: Int
        get() = channelId

    val name: String
        get() = channelName

    val displayName: String
        get() = channelDisplayName
}

fun ChannelInfo.toSubscriptionChannelModel(): SubscriptionChannelModel =
    SubscriptionChannelModel(id, name, displayName)
