package tv.twitch.android.shared.raids.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One message of the raid topic: its type (see [RaidEventType]) and the raid it is about.
 */
@Keep
data class RaidEventResponseModel(
    @SerializedName("type") val raidTypeStr: String,
    @SerializedName("raid") val raidEventInfo: RaidEventInfo
)
