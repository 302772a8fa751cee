package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A user on a guest star slot, as the slot pubsub events send it.
 */
@Keep
data class ParticipantSlotModel(
    @SerializedName("slot_id") val slotId: String,
    @SerializedName("participant_id") val participantId: String,
    @SerializedName("is_live") val isLive: Boolean,
    @SerializedName("user_id") val userId: String,
    @SerializedName("login") val userName: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("profile_images") val profileImages: ProfileImages?,
    @SerializedName("primary_color_hex") val primaryColourHex: String?,
    @SerializedName("audio_settings") val audioControlState: SlotMediaSettings,
    @SerializedName("video_settings") val videoControlState: SlotMediaSettings
)
