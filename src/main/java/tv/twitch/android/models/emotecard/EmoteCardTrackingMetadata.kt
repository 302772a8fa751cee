package tv.twitch.android.models.emotecard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an emote card was opened from, for its tracking: the chat's channel, where the emote was
 * (location: chat or whisper), the sender of the message and the message.
 */
@Parcelize
data class EmoteCardTrackingMetadata(
    val chatChannelId: String,
    val chatChannelName: String,
    val location: String,
    val senderName: String,
    val referrerUserId: String?,
    val messageId: String? = null
) : Parcelable
