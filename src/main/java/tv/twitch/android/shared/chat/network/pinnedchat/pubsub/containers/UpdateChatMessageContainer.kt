package tv.twitch.android.shared.chat.network.pinnedchat.pubsub.containers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Times are in seconds; timeMessageUnpinned is absent while the pin has no end.
 */
@Keep
data class UpdateChatMessageContainer(
    @SerializedName("id") val id: String,
    @SerializedName("updated_at") val timeMessageUpdated: Long,
    @SerializedName("ends_at") val timeMessageUnpinned: Long?
)
