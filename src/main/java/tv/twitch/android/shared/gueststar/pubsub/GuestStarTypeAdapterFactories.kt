/*
 * Builds Gson type adapter factories that turn guest star pubsub JSON into the matching sealed
 * event subclass, chosen by the string label registered for each subtype. The channel set covers
 * slot, call and request-to-join queue events, and the user set covers invite, publisher, drop-in
 * and collaborator events. Both properties are computed getters, so each read creates new factory
 * instances and a new set.
 */
package tv.twitch.android.shared.gueststar.pubsub

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarChannelPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.RequestToJoinQueueInfoPubSubEvent

class GuestStarTypeAdapterFactories @Inject constructor() {
    /**
     * Each base type keeps its own label table, so a label such as "call-ended" maps to a subtype
     * only when parsing GuestStarChannelPubSubEvent, not RequestToJoinQueueInfoPubSubEvent.
     */
    val channelPubsubFactories: Set<TypeAdapterFactory>
        get() = setOf(
            RuntimeTypeAdapterFactory.of(GuestStarChannelPubSubEvent::class.java)
                .registerSubtype(GuestStarChannelPubSubEvent.SlotSettingsChanged::class.java, "slot-settings-changed")
                .registerSubtype(GuestStarChannelPubSubEvent.SlotAssignmentsChanged::class.java, "slot-assignments-changed")
                .registerSubtype(GuestStarChannelPubSubEvent.CallEnded::class.java, "call-ended"),
            RuntimeTypeAdapterFactory.of(RequestToJoinQueueInfoPubSubEvent::class.java)
                .registerSubtype(RequestToJoinQueueInfoPubSubEvent.QueueInfoUpdate::class.java, "request-to-join-viewer-update")
                .registerSubtype(RequestToJoinQueueInfoPubSubEvent.QueueStatusUpdate::class.java, "request-to-join-queue-update")
                .registerSubtype(RequestToJoinQueueInfoPubSubEvent.QueueClearedEvent::class.java, "request-to-join-queue-cleared")
        )

    /**
     * Only GuestStarUserPubSubEvent is registered here, so a label not listed below has no subtype
     * to map to.
     */
    val userPubsubFactories: Set<TypeAdapterFactory>
        get() = setOf(
            RuntimeTypeAdapterFactory.of(GuestStarUserPubSubEvent::class.java)
                .registerSubtype(GuestStarUserPubSubEvent.InviteChanged::class.java, "invite-changed")
                .registerSubtype(GuestStarUserPubSubEvent.SlotPublisherJoined::class.java, "slot-publisher-joined")
                .registerSubtype(GuestStarUserPubSubEvent.DropInRequestUpdateEvent::class.java, "drop-in-user-update")
                .registerSubtype(
                    GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent::class.java,
                    "collaborator-user-update",
                ),
        )
}
