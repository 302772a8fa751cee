/*
 * Chat room pub-sub event types read by Gson, kept by @Keep so code shrinking cannot remove or
 * rename what Gson reflects on.
 */
package tv.twitch.android.shared.chat.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
sealed class ChatRoomPubSubEvent {
    /**
     * Both subtypes map the JSON "data" field onto their container property.
     */
    @Keep
    data class UserModerationAction(@SerializedName("data") val container: UserModerationContainer) :
        ChatRoomPubSubEvent()

    @Keep
    data class RefetchVideoTokenType(@SerializedName("data") val container: RefetchVideoTokenContainer) :
        ChatRoomPubSubEvent()

    companion object {
        val BAN = "ban"
        val UNBAN = "unban"
    }
}
