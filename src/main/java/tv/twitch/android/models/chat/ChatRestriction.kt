/*
 * Gson maps the channel_id and modes JSON fields here, and @Keep shields the class from code
 * shrinking.
 */
package tv.twitch.android.models.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatRestriction(
    @SerializedName("channel_id")
    val channelId: Int,
    @SerializedName("modes")
    val modes: RestrictionModes
)
