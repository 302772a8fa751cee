/*
 * Builds the Gson type adapter factory that reads a JSON object's "type" field to pick a
 * ModStrikePubSubEvent subtype. "user_moderation_action" maps to UserModerationAction, the only
 * subtype registered.
 */
package tv.twitch.android.shared.moderation.strikestatus.pubsub

import com.google.gson.TypeAdapterFactory

import javax.inject.Inject

import tv.twitch.android.adapters.RuntimeTypeAdapterFactory

class ModStrikePubSubTypeAdapterFactories @Inject constructor() {
    /**
     * The custom getter builds a new set and a new factory on every read.
     */
    val factories: Set<TypeAdapterFactory>
        get() = setOf(
            RuntimeTypeAdapterFactory.of(
                ModStrikePubSubEvent::class.java,
                "type"
            )
                .registerSubtype(
                    ModStrikePubSubEvent.UserModerationAction::class.java,
                    "user_moderation_action"
                )
        )
}
