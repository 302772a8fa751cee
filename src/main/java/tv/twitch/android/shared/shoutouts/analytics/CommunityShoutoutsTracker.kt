/*
 * Sends shoutout interaction analytics events that carry the current channel and broadcast
 * context. updateChannelInfo and updateBroadcastInfo store that context in mutable fields, and
 * trackShoutoutInteraction reads those fields when it sends. The update calls must therefore come
 * first for an event to carry the right channel.
 */
package tv.twitch.android.shared.shoutouts.analytics

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty

class CommunityShoutoutsTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    private var channelGame: String? = null
    private var channelId: String? = null
    private var channelName: String? = null
    /**
     * Sent as "-1" until updateBroadcastInfo is called.
     */
    private var broadcastId: String = "-1"

    fun trackShoutoutInteraction(shoutoutId: String, action: ShoutoutTrackingAction) {
        // No event is sent unless both channelId and channelName are set; a null channelGame is
        // still sent, as a null category.
        channelId?.apply {
            val channel = channelName
            channel?.let { channelName ->
                val eventProperties = mapOf(
                        EventProperty.CHANNEL_ID.toString() to this,
                        EventProperty.CHANNEL.toString() to channelName,
                        EventProperty.BROADCAST_ID.toString() to broadcastId,
                        "category" to channelGame,
                        "action" to action.trackingString,
                        "shoutout_id" to shoutoutId
                )
                analyticsTracker.trackEvent("shoutout_client_interaction", eventProperties)
            }
        }
    }

    fun updateChannelInfo(channelId: Int, channelName: String, channelCategory: String?) {
        this.channelId = channelId.toString()
        this.channelName = channelName
        this.channelGame = channelCategory
    }

    fun updateBroadcastInfo(broadcastId: Long) {
        this.broadcastId = broadcastId.toString()
    }

    companion object
}
