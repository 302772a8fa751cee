/*
 * Builds a snapshot of playback statistics from the player's video size, the tracker's snapshot
 * and the render view's size. Fields marked SerializedName are written by Gson under those keys,
 * while Transient fields are left out of Gson output.
 */
package tv.twitch.android.shared.player.models

import android.view.View
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker

data class VideoStats(

    @SerializedName(value = "bitrate")
    val bitrateEstimate: Long = 0L,

    @SerializedName(value = "bufferSize")
    val bufferSize: Long = 0L,

    @SerializedName(value = "hlsLatencyBroadcaster")
    val broadcasterToViewerLatency: Long = 0L,

    @SerializedName(value = "videoResolution")
    val videoResolution: String? = null,

    @SerializedName(value = "displayResolution")
    private val displayResolution: String? = null,

    @Transient
    val minuteWatched: Int = 0,

    @Transient
    val bufferEmptyCount: Int = 0,

    @Transient
    val droppedFrames: Int = 0,

    @Transient
    val selectedQuality: String = "",

    @Transient
    private val segmentOffsetSeconds: Long = 0L,

    @Transient
    val bitrateAverage: Long = 0L,

    @Transient
    val codecs: String = "",

    @Transient
    val protocol: String = "",
) {
    companion object {
        fun from(
            twitchPlayer: TwitchPlayer,
            playerPresenterTracker: IPlayerPresenterTracker,
            renderView: View
        ): VideoStats {

            // The tracker snapshot may be null, so every field read from it falls back to 0 or
            // "Unknown".
            val stats = playerPresenterTracker.getPlayerSnapshotForTracking()
            // Density turns the render view's pixel size into dp, truncated, so a 1080x607 view at
            // 2.625 becomes 411x231.
            val displayRes = renderView.context.resources.displayMetrics.density
            // Latency of zero or less counts as missing and is reported as 0, and positive
            // milliseconds truncate to whole seconds, so 2900 becomes 2.
            val liveLatency = stats?.liveLatency?.takeIf { it > 0 }

            // Bit rate is divided by 1024, so 2048000 becomes 2000, and bitrateAverage reuses that
            // same estimate rather than a separate average.
            return VideoStats(
                bitrateEstimate = stats?.currentBitrateEstimate?.let { it / 1024 } ?: 0,
                bufferSize = stats?.currentBufferSizeInSeconds ?: 0L,
                broadcasterToViewerLatency = TimeUnit.MILLISECONDS.toSeconds(liveLatency ?: 0L),
                videoResolution = "${twitchPlayer.videoWidth}x${twitchPlayer.videoHeight}",
                displayResolution = "${(renderView.width / displayRes).toInt()}x${(renderView.height / displayRes).toInt()}",
                minuteWatched = stats?.minutesLogged ?: 0,
                bufferEmptyCount = stats?.bufferEmptyCount ?: 0,
                droppedFrames = stats?.totalDroppedFrames ?: 0,
                selectedQuality = stats?.selectedPlaybackQuality ?: "Unknown",
                segmentOffsetSeconds = stats?.currentSegmentOffsetInSeconds ?: 0,
                bitrateAverage = stats?.currentBitrateEstimate?.div(1024) ?: 0,
                codecs = stats?.currentQuality?.codecs ?: "Unknown",
                protocol = stats?.protocol ?: "Unknown",
            )
        }
    }
}
