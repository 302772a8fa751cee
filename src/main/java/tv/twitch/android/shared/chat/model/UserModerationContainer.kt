/*
 * Gson-mapped moderation payload: an action string, plus the target_id and channel_id numbers,
 * with target_id read into userId.
 */
package tv.twitch.android.shared.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserModerationContainer(
    @SerializedName("action")
    val action: String,
    @SerializedName("target_id")
    val userId: Int,
    @SerializedName("channel_id")
    val channelId: Int,
)
