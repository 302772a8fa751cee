/*
 * Builds the Gson type adapter factories that turn chat pubsub JSON into the matching event
 * subtype, chosen by a label in each message. Factories for chat room, stream chat and pinned
 * message events are built here on each call. Hype train factories come from the injected
 * provider. getFactories hands them all back together in one set, to be registered with Gson by
 * its caller.
 */
package tv.twitch.android.api.typeadapterfactory

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.models.chat.StreamChatPubSubEvent
import tv.twitch.android.shared.chat.model.ChatRoomPubSubEvent
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.PinnedChatMessagePubSubEvent
import tv.twitch.android.shared.hypetrain.data.HypeTrainPubSubTypeAdaptorFactories

/**
 * This class provides core {@link TypeAdapterFactory} to the sub-types for stream chat pubsub events
 * from {@link StreamChatPubSubEvent}
 */
class ChatPubSubTypeAdapterFactories @Inject constructor(
    private val hypeTrainPubSubTypeAdaptorFactories: HypeTrainPubSubTypeAdaptorFactories
) {
    /**
     * get all core {@link TypeAdapterFactory} for chat pubsub event
     */
    fun getFactories(): Set<TypeAdapterFactory> {
        // Reads the subtype label from the JSON field "type"; for example,
        // "user_moderation_action" maps to UserModerationAction and "refetch_video_token" maps to
        // RefetchVideoTokenType.
        val chatRoomPubSubEvent = RuntimeTypeAdapterFactory.of(
            ChatRoomPubSubEvent::class.java,
            "type"
        ).registerSubtype(
            ChatRoomPubSubEvent.UserModerationAction::class.java,
            "user_moderation_action"
        ).registerSubtype(
            ChatRoomPubSubEvent.RefetchVideoTokenType::class.java,
            "refetch_video_token"
        )

        // No label field name is passed here, unlike the other two factories, so this factory
        // relies on the default label field name of RuntimeTypeAdapterFactory.
        val streamChatPubSubEvent =
            RuntimeTypeAdapterFactory.of(StreamChatPubSubEvent::class.java)
                .registerSubtype(
                    StreamChatPubSubEvent.ChatRestrictionsType::class.java,
                    "updated_room"
                ).registerSubtype(
                    StreamChatPubSubEvent.ExtensionMessageReceivedType::class.java,
                    "extension_message"
                )

        // Pinned chat labels are hyphenated, as in "pin-message", while the other labels in this
        // method use underscores, so each label must be matched exactly as written.
        val pinnedPubSubEvent = RuntimeTypeAdapterFactory.of(
            PinnedChatMessagePubSubEvent::class.java,
            "type"
        ).registerSubtype(
            PinnedChatMessagePubSubEvent.PinMessage::class.java,
            "pin-message"
        ).registerSubtype(
            PinnedChatMessagePubSubEvent.UnpinMessage::class.java,
            "unpin-message"
        ).registerSubtype(
            PinnedChatMessagePubSubEvent.UpdateMessage::class.java,
            "update-message"
        )

        // The two hype train factories are taken from the injected provider as they stand and
        // placed beside the three built above.
        return setOf(
            chatRoomPubSubEvent,
            streamChatPubSubEvent,
            pinnedPubSubEvent,
            hypeTrainPubSubTypeAdaptorFactories.factories,
            hypeTrainPubSubTypeAdaptorFactories.factoriesV2,
        )
    }
}
