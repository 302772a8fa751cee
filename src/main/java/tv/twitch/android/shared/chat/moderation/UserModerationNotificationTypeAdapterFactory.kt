/*
 * Supplies the Gson adapter factories that choose a UserModerationNotificationPubSubEvent subclass
 * from the JSON "type" field.
 */
package tv.twitch.android.shared.chat.moderation

import com.google.gson.TypeAdapterFactory

import tv.twitch.android.adapters.RuntimeTypeAdapterFactory

interface UserModerationNotificationTypeAdapterFactory {

    companion object {
        /**
         * The getter builds a new set on every read. The "automod_caught_message" label is its
         * only registered subtype.
         */
        val factories: Set<TypeAdapterFactory>
            get() = setOf(
                RuntimeTypeAdapterFactory.of(UserModerationNotificationPubSubEvent::class.java, "type")
                    .registerSubtype(
                        UserModerationNotificationPubSubEvent.AutoModCaughtMessage::class.java,
                        "automod_caught_message",
                    ),
            )
    }
}
