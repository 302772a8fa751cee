/*
 * Pairs a parsed shoutout with its receipt time in milliseconds and the channel name.
 */
package tv.twitch.android.shared.shoutouts.network.pubsub

data class ShoutoutPubSubResponse(
    val shoutoutDataWrapper: ShoutoutDataWrapper,
    val startedAtTimeMS: Long,
    val channelName: String
)
