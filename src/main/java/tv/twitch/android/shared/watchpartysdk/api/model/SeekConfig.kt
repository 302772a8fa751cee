/*
 * Gson model of seek sync settings: drift thresholds, backoff timing and an expected load time,
 * nested in SyncConfig.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All five fields are nullable strings left unparsed, so each caller handles a missing or
 * malformed duration itself.
 */
@Keep
data class SeekConfig (
    @SerializedName("backoffSlidingWindowDuration")
    val backoffSlidingWindowDuration: String?,
    @SerializedName("estimatedLoadDuration")
    val estimatedLoadDuration: String?,
    @SerializedName("minAbsoluteDrift")
    val minAbsoluteDrift: String?,
    @SerializedName("minBackoffDuration")
    val minBackoffDuration: String?,
    @SerializedName("minDriftToSeekAfterPlaybackUpdate")
    val minDriftToSeekAfterPlaybackUpdate: String?,
) {
}
