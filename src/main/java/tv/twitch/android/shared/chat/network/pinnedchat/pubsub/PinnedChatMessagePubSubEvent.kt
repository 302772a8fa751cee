/*
 * A sealed hierarchy of three event kinds, each holding its payload under the JSON key "data".
 * @Keep keeps these classes from being renamed or stripped, so Gson can still fill them by
 * reflection.
 */
package tv.twitch.android.shared.chat.network.pinnedchat.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.containers.PinnedChatMessageContainer
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.containers.UnpinChatMessageContainer
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.containers.UpdateChatMessageContainer

/**
 * A pinned chat message event from pubsub; the subtype is picked by the JSON "type" field.
 */
sealed class PinnedChatMessagePubSubEvent {
    /**
     * The full pinned message, which PinnedChatMessagePubSubParser turns into a paid, cheer or
     * creator model.
     */
    @Keep
    data class PinMessage(@SerializedName("data") val container: PinnedChatMessageContainer) :
        PinnedChatMessagePubSubEvent()

    /**
     * This carries only the id of the pin to remove.
     */
    @Keep
    data class UnpinMessage(@SerializedName("data") val container: UnpinChatMessageContainer) :
        PinnedChatMessagePubSubEvent()

    /**
     * This carries the pin's id with its new update and end times.
     */
    @Keep
    data class UpdateMessage(@SerializedName("data") val container: UpdateChatMessageContainer) :
        PinnedChatMessagePubSubEvent()
}
