package tv.twitch.android.core.adapters

/**
 * A list item that shows one channel, found by the lists that avoid showing a channel twice.
 */
interface ChannelIdProvider {
    val channelId: Int?
}
