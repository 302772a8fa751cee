/*
 * Holds one channel's community points settings as read by Gson from snake_case JSON keys. Name
 * and images are declared nullable, so readers must handle their absence.
 */
package tv.twitch.android.shared.community.points.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.models.communitypoints.CommunityPointsImage

@Keep
data class CommunityPointsChannelSettings(
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("is_enabled") val enabled: Boolean,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val images: CommunityPointsImage?
)
