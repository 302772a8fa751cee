/*
 * Gson-mapped claim record naming the drop instance, the drop and the channel, with the channel id
 * read as an Int.
 */
package tv.twitch.android.shared.drops.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DropsClaim(
    @SerializedName("drop_instance_id")
    val dropInstanceId: String,
    @SerializedName("drop_id")
    val dropId: String,
    @SerializedName("channel_id")
    val channelId: Int
)
