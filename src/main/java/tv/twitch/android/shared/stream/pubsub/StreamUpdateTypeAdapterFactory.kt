/*
 * Builds the Gson type adapter factories that turn incoming stream update JSON into the matching
 * StreamUpdatePubSubEvent subclass according to its type label.
 */
package tv.twitch.android.shared.stream.pubsub

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent

class StreamUpdateTypeAdapterFactory @Inject constructor() {
    fun getFactories(): Set<TypeAdapterFactory> {
        // Four labels are registered, each mapping to one subclass; for example, a "viewcount"
        // payload is read as StreamViewerCountChangedEvent, which the client's viewer count stream
        // then filters for.
        return setOf(
            RuntimeTypeAdapterFactory.of(StreamUpdatePubSubEvent::class.java)
                .registerSubtype(StreamUpdatePubSubEvent.StreamUpEvent::class.java, "stream-up")
                .registerSubtype(StreamUpdatePubSubEvent.StreamDownEvent::class.java, "stream-down")
                .registerSubtype(
                    StreamUpdatePubSubEvent.StreamReceivedWatchPartyUpdateEvent::class.java,
                    "watchparty-vod"
                )
                .registerSubtype(
                    StreamUpdatePubSubEvent.StreamViewerCountChangedEvent::class.java,
                    "viewcount"
                )
        )
    }
}
