/*
 * Supplies Gson type adapter factories that read the JSON "type" field to choose a subtype of
 * ModerationActionPubSubEvent. A Gson built with them can parse the moderator actions topic into
 * that sealed class.
 */
package tv.twitch.android.shared.chat.moderation

import com.google.gson.TypeAdapterFactory
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory

interface ModerationActionTypeAdapterFactory {

    /**
     * The getter builds a new set and a new factory on every read. Each label must match the
     * topic's "type" string exactly.
     */
    companion object {
        /**
         * The JSON "type" value picks the event's subtype.
         */
        val factories: Set<TypeAdapterFactory>
            get() = setOf(
                RuntimeTypeAdapterFactory.of(ModerationActionPubSubEvent::class.java, "type")
                    .registerSubtype(ModerationActionPubSubEvent.ModeratorAdded::class.java, "moderator_added")
                    .registerSubtype(ModerationActionPubSubEvent.ModeratorRemoved::class.java, "moderator_removed")
                    .registerSubtype(ModerationActionPubSubEvent.VipAdded::class.java, "vip_added")
                    .registerSubtype(ModerationActionPubSubEvent.VipRemoved::class.java, "vip_removed")
                    .registerSubtype(ModerationActionPubSubEvent.ModeratorAction::class.java, "moderation_action"),
            )
    }
}
