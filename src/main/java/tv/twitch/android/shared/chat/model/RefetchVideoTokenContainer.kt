/*
 * Gson-mapped holder for a single numeric channel_id field, kept by @Keep so shrinking leaves it
 * intact.
 */
package tv.twitch.android.shared.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefetchVideoTokenContainer(
    @SerializedName("channel_id")
    val channelId: Int,
)
