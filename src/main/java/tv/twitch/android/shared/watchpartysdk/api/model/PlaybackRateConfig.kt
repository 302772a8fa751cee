/*
 * Gson model of playback-rate sync settings: drift bounds, backoff timing and a rate-change
 * percent, nested in SyncConfig.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The durations arrive as unparsed strings and are not checked here, and each field is null when
 * its key is absent.
 */
@Keep
data class PlaybackRateConfig (
    @SerializedName("backoffSlidingWindowDuration")
    val backoffSlidingWindowDuration: String?,
    @SerializedName("maxAbsoluteDrift")
    val maxAbsoluteDrift: String?,
    @SerializedName("maxRateChangeDuration")
    val maxRateChangeDuration: String?,
    @SerializedName("minAbsoluteDrift")
    val minAbsoluteDrift: String?,
    @SerializedName("minBackoffDuration")
    val minBackoffDuration: String?,
    @SerializedName("rateChangePercent")
    val rateChangePercent: Float?,
) {
}
