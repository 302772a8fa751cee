/*
 * The payload of an unpin event is only the id of the pin to remove.
 */
package tv.twitch.android.shared.chat.network.pinnedchat.pubsub.containers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UnpinChatMessageContainer(
    @SerializedName("id") val id: String
)
