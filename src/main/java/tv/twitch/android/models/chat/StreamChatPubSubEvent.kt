package tv.twitch.android.models.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The events of a stream's chat room topic, told apart by their type label.
 */
@Keep
sealed class StreamChatPubSubEvent {
    @Keep
    data class ChatRestrictionsType(@SerializedName("data") val roomContainer: ChatRoomContainer) :
        StreamChatPubSubEvent()

    @Keep
    data class ExtensionMessageReceivedType(@SerializedName("data") val data: ExtensionMessageReceivedContainer) :
        StreamChatPubSubEvent()
}
