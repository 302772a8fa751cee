package tv.twitch.android.models.extensions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Model to contain the data that is needed to show a follow modal for an extension
 */
@Keep
data class FollowModalOptions(
    @SerializedName("channel") val channel: String,
    @SerializedName("channelId") val channelId: Int,
    @SerializedName("isFollowing") val isFollowing: Boolean,
    @SerializedName("isLoggedIn") val isLoggedIn: Boolean
)
