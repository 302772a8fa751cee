/*
 * Gson root of the sync settings: a heartbeat interval plus a nested PlaybackRateConfig and
 * SeekConfig, and any of the three may be null.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyncConfig (
    @SerializedName("heartbeatInterval")
    val heartbeatInterval: String?,
    @SerializedName("playbackRateConfig")
    val playbackRateConfig: PlaybackRateConfig?,
    @SerializedName("seekConfig")
    val seekConfig: SeekConfig?,
) {
}
