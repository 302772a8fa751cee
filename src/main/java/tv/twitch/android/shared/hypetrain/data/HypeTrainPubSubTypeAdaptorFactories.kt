/*
 * Builds Gson type adapter factories that turn hype train pubsub JSON into the matching event
 * subclass by reading its "type" field. Two parallel factories are kept, one for the
 * HypeTrainPubSubEvent hierarchy and one for the HypeTrainPubSubEventV2 hierarchy, and each
 * registers the same eight type labels. The class is injectable with no dependencies, so a caller
 * takes whichever factory matches the model it parses into and registers it with its Gson setup.
 */
package tv.twitch.android.shared.hypetrain.data

import com.google.gson.TypeAdapterFactory

import javax.inject.Inject

import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEventV2

class HypeTrainPubSubTypeAdaptorFactories @Inject constructor() {

    /**
     * Base type is HypeTrainPubSubEvent, keyed on the "type" field. Each registerSubtype call
     * pairs one nested event class with one label, so a payload whose type is
     * "hype-train-progression" maps to HypeTrainProgress. Adding a new event kind needs both a
     * class and a label here.
     */
    val factories: TypeAdapterFactory = RuntimeTypeAdapterFactory
            .of(HypeTrainPubSubEvent::class.java, "type")
            .registerSubtype(
                    HypeTrainPubSubEvent.HypeTrainCoolDownExpiration::class.java,
                    "hype-train-cooldown-expiration"
            )
            .registerSubtype(
                    HypeTrainPubSubEvent.HypeTrainConductorUpdate::class.java,
                    "hype-train-conductor-update"
            )
            .registerSubtype(
                    HypeTrainPubSubEvent.HypeTrainEnd::class.java,
                    "hype-train-end"
            )
            .registerSubtype(
                    HypeTrainPubSubEvent.HypeTrainLevelUp::class.java,
                    "hype-train-level-up"
            )
            .registerSubtype(
                    HypeTrainPubSubEvent.HypeTrainProgress::class.java,
                    "hype-train-progression"
            )
            .registerSubtype(
                    HypeTrainPubSubEvent.HypeTrainRewards::class.java,
                    "hype-train-rewards"
            )
            .registerSubtype(
                    HypeTrainPubSubEvent.HypeTrainStart::class.java,
                    "hype-train-start"
            )
            .registerSubtype(
                HypeTrainPubSubEvent.HypeTrainApproaching::class.java,
                "hype-train-approaching"
            )

    /**
     * Uses the same eight labels as factories but binds them to the HypeTrainPubSubEventV2
     * classes. The one naming difference is that "hype-train-start" maps to HypeTrainStartV2, so
     * each factory only yields classes from its own hierarchy.
     */
    val factoriesV2: TypeAdapterFactory = RuntimeTypeAdapterFactory
        .of(HypeTrainPubSubEventV2::class.java, "type")
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainCoolDownExpiration::class.java,
            "hype-train-cooldown-expiration"
        )
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainConductorUpdate::class.java,
            "hype-train-conductor-update"
        )
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainEnd::class.java,
            "hype-train-end"
        )
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainLevelUp::class.java,
            "hype-train-level-up"
        )
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainProgress::class.java,
            "hype-train-progression"
        )
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainRewards::class.java,
            "hype-train-rewards"
        )
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainStartV2::class.java,
            "hype-train-start"
        )
        .registerSubtype(
            HypeTrainPubSubEventV2.HypeTrainApproaching::class.java,
            "hype-train-approaching"
        )

    companion object
}
