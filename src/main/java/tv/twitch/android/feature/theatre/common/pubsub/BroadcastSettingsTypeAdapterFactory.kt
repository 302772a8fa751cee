package tv.twitch.android.feature.theatre.common.pubsub

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent

class BroadcastSettingsTypeAdapterFactory @Inject constructor() {
    /**
     * A broadcast-settings message is parsed by its "type" label; only the stream info update is
     * registered.
     */
    fun getFactories(): Set<TypeAdapterFactory> {
        return setOf(
            RuntimeTypeAdapterFactory.of(BroadcastSettingsUpdatePubSubEvent::class.java)
                .registerSubtype(
                    BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate::class.java,
                    "broadcast_settings_update"
                )
        )
    }
}
