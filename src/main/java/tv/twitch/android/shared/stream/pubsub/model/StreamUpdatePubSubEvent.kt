/*
 * Gson models for stream pubsub messages: viewer count changes, stream up with its play delay,
 * stream down, and watch party VOD updates.
 */
package tv.twitch.android.shared.stream.pubsub.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class StreamUpdatePubSubEvent {
    /**
     * Must be assigned before it is read, or Kotlin throws.
     */
    lateinit var type: String

    @Keep
    class StreamViewerCountChangedEvent(@SerializedName("viewers") val viewerCount: Int) : StreamUpdatePubSubEvent()

    @Keep
    class StreamUpEvent(@SerializedName("play_delay") val playDelaySeconds: Int) : StreamUpdatePubSubEvent()

    @Keep
    object StreamDownEvent : StreamUpdatePubSubEvent()

    @Keep
    class StreamReceivedWatchPartyUpdateEvent(@SerializedName("vod") val watchPartyUpdate: WatchPartyVodUpdate) : StreamUpdatePubSubEvent()
}
