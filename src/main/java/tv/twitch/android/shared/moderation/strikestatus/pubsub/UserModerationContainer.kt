/*
 * Holds a moderation event's action, target user id and channel id, read from snake_case JSON
 * keys.
 */
package tv.twitch.android.shared.moderation.strikestatus.pubsub

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserModerationContainer(
    @SerializedName("action")
    val action: String,
    @SerializedName("target_id")
    val userId: Int,
    @SerializedName("channel_id")
    val channelId: Int
)
