/*
 * Gson wrapper that maps the JSON room field to a single ChatRestriction.
 */
package tv.twitch.android.models.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatRoomContainer(
    @SerializedName("room")
    val rooms: ChatRestriction
)
