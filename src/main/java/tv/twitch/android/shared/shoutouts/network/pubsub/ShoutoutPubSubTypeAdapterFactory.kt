/*
 * Builds the Gson type adapter factory that maps a pubsub message labelled "create" to
 * ShoutoutCreated, so shoutout events can be parsed polymorphically.
 */
package tv.twitch.android.shared.shoutouts.network.pubsub

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory

class ShoutoutPubSubTypeAdapterFactory @Inject constructor() {
    fun getFactories(): Set<TypeAdapterFactory> {
        return setOf(
            RuntimeTypeAdapterFactory.of(ShoutoutPubSubEvent::class.java)
                .registerSubtype(ShoutoutPubSubEvent.ShoutoutCreated::class.java, "create")
        )
    }
}
