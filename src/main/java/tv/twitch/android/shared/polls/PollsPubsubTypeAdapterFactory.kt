/*
 * Builds the Gson type adapter factories that turn poll pubsub JSON into PollPubSubEvent subtypes.
 * The "type" field picks the subclass, so a message with type "POLL_UPDATE" becomes
 * PollUpdateEvent. Each access to the getter builds a new set.
 */
package tv.twitch.android.shared.polls

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory

class PollsPubsubTypeAdapterFactory @Inject constructor() {
    val factories: Set<TypeAdapterFactory>
        get() {
            return setOf(RuntimeTypeAdapterFactory.of(PollPubSubEvent::class.java, "type")
                    .registerSubtype(PollPubSubEvent.PollCreateEvent::class.java, "POLL_CREATE")
                    .registerSubtype(PollPubSubEvent.PollUpdateEvent::class.java, "POLL_UPDATE")
                    .registerSubtype(PollPubSubEvent.PollCompleteEvent::class.java, "POLL_COMPLETE")
                    .registerSubtype(PollPubSubEvent.PollTerminateEvent::class.java, "POLL_TERMINATE")
                    .registerSubtype(PollPubSubEvent.PollArchiveEvent::class.java, "POLL_ARCHIVE")
                    .registerSubtype(PollPubSubEvent.PollModerateEvent::class.java, "POLL_MODERATE"))
        }
}
