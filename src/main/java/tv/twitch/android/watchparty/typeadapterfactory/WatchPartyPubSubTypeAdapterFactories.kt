/*
 * Gives Gson a runtime type adapter factory so pub-sub JSON decodes into WatchPartyPubSubEvent
 * subtypes, chosen by each message's "type" field.
 */
package tv.twitch.android.watchparty.typeadapterfactory

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.watchparty.WatchPartyPubSubEvent

class WatchPartyPubSubTypeAdapterFactories @Inject constructor() {
    /**
     * The getter builds a new set and factory on every read, and StateChange is the only subtype
     * registered.
     */
    val factories: Set<TypeAdapterFactory>
        get() = setOf(
            RuntimeTypeAdapterFactory
                .of(WatchPartyPubSubEvent::class.java, "type")
                .registerSubtype(
                    WatchPartyPubSubEvent.StateChange::class.java,
                    "pv-watch-party-events-state-change"

                ))
}
