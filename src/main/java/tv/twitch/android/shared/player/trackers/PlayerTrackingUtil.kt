package tv.twitch.android.shared.player.trackers

import javax.inject.Inject
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.BroadcasterPlatform
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodTrackingType
import tv.twitch.android.shared.analytics.EventProperty

class PlayerTrackingUtil @Inject constructor() {

    /**
     * Adds the following shared properties for video events:
     *   PLAY_SESSION_ID - The ID of this player session
     *   CHANNEL - The channel tied to this player session
     *   LIVE - Indicate whether or not content is live
     *   CONTENT_MODE - The content mode of the video
     *   PLAYER - The requesting player type
     * plus the VOD or stream details when available.
     */
    fun addDefaultVideoEvents(
        properties: MutableMap<String, Any?>,
        playSessionId: String?,
        channel: String?,
        vodTrackingParams: VodTrackingType?,
        requestPlayerType: VideoRequestPlayerType?,
        contentMode: ContentMode?,
        streamModel: StreamModel?,
        broadcasterSoftware: String?
    ) {
        // Keys are EventProperty names as strings. Existing entries with the same keys are
        // overwritten.
        properties[EventProperty.PLAY_SESSION_ID.toString()] = playSessionId
        properties[EventProperty.CHANNEL.toString()] = channel
        // LIVE is true whenever no vod params are given, including for watch party content.
        properties[EventProperty.LIVE.toString()] = vodTrackingParams == null
        properties[EventProperty.CONTENT_MODE.toString()] = contentMode?.toString()

        val asString = requestPlayerType?.toString()
        properties[EventProperty.PLAYER.toString()] = asString

        // Only one branch runs. Vod params take precedence over a stream model, and watch party
        // software is set only when both are null.
        if (vodTrackingParams != null) {
            properties[EventProperty.VOD_TYPE.toString()] = vodTrackingParams.vodTrackingType
            properties[EventProperty.VOD_ID.toString()] = vodTrackingParams.vodTrackingId
            properties[EventProperty.BROADCAST_ID.toString()] = vodTrackingParams.broadcastId
        } else if (streamModel != null) {
            // Null or empty software is skipped, which leaves the key absent so the vodcast
            // fallback below can apply.
            if (!broadcasterSoftware.isNullOrEmpty()) {
                properties[EventProperty.BROADCASTER_SOFTWARE.toString()] = broadcasterSoftware
            }
            properties[EventProperty.BROADCAST_ID.toString()] = streamModel.id
            // Vodcasts without broadcaster software report the vodcast platform instead
            if (contentMode?.toString() == "vodcast"
                && !properties.containsKey(EventProperty.BROADCASTER_SOFTWARE.toString())) {
                properties[EventProperty.BROADCASTER_SOFTWARE.toString()] = BroadcasterPlatform.VODCAST.toString().lowercase()
            }
        } else if (contentMode == ContentMode.WATCH_PARTY_CONTENT) {
            // Unlike the stream branch, this writes the key even when broadcasterSoftware is null.
            properties[EventProperty.BROADCASTER_SOFTWARE.toString()] = broadcasterSoftware
        }
    }
}
