/*
 * Supplies the Gson type adapter factories for celebrations. The single factory reads a JSON
 * object's "type" field to choose the CelebrationEvent subtype, mapping "alert_sets_celebration"
 * to AlertSetsCelebrationEvent.
 */
package tv.twitch.android.shared.celebrations.typeadapterfactory

import com.google.gson.TypeAdapterFactory

import javax.inject.Inject

import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.celebrations.model.CelebrationEvent

class CelebrationsTypeAdapterFactories @Inject constructor() {
    fun getFactories(): Set<TypeAdapterFactory> {
        // A new CelebrationEvent subtype needs its own registerSubtype call with its type label
        // here to be picked by this factory.
        return setOf(
            RuntimeTypeAdapterFactory.of(CelebrationEvent::class.java, "type")
                .registerSubtype(
                    CelebrationEvent.AlertSetsCelebrationEvent::class.java, "alert_sets_celebration"
                )
        )
    }
}
