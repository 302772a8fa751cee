/*
 * Registers a polymorphic Gson adapter for channel ads pub-sub events, so the JSON label
 * midroll_request is read as ChannelAdsPubSubEvent.MidrollRequestType.
 */
package tv.twitch.android.shared.ads.typeadapterfactory

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.models.ads.ChannelAdsPubSubEvent

class ChannelAdsPubSubTypeAdapterFactories @Inject constructor() {
    /**
     * The getter builds a new set on every read; more event subtypes need another registerSubtype
     * call with their JSON label.
     */
    val factories
        get() = setOf<TypeAdapterFactory>(
            RuntimeTypeAdapterFactory.of(ChannelAdsPubSubEvent::class.java)
                .registerSubtype(ChannelAdsPubSubEvent.MidrollRequestType::class.java, "midroll_request")
        )
}
