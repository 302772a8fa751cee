/*
 * Sends a live preview start or stop analytics event for a channel card, with the channel id and
 * name, game and play session id as properties. The event name depends on the start flag, and the
 * list position is added when one is given.
 */
package tv.twitch.android.shared.ui.cards.live

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class StreamTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    fun trackLivePreviewStartOrStop(
        isStart: Boolean,
        playSessionId: String?,
        channelName: String,
        game: String?,
        listPosition: Int,
        channelId: Long
    ) {
        val properties: MutableMap<String, Any?> = HashMap()
        properties["channel_id"] = channelId
        properties["channel"] = channelName
        properties["game"] = game
        properties["play_session_id"] = playSessionId
        // A position of -1 means there is none, so the list_position key is left out of the event
        // rather than sent as -1.
        if (listPosition != -1) {
            properties["list_position"] = listPosition
        }
        val event = if (isStart) "live_preview_start" else "live_preview_stop"
        analyticsTracker.trackEvent(event, properties)
    }
}
