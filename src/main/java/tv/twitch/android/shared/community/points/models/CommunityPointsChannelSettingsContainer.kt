/*
 * Wraps the settings under the JSON "settings" key, matching ChannelSettingsType's "data" payload.
 */
package tv.twitch.android.shared.community.points.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommunityPointsChannelSettingsContainer(@SerializedName("settings") val settings: CommunityPointsChannelSettings)
