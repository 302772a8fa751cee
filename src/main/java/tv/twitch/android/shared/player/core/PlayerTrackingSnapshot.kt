/*
 * Immutable bundle of player statistics captured at one moment for tracking.
 */
package tv.twitch.android.shared.player.core

import com.amazonaws.ivs.player.Quality

data class PlayerTrackingSnapshot(
    val version: String?,
    val handwaveLatencyMs: Long,
    val totalDroppedFrames: Int,
    val totalDecodedFrames: Int,
    val currentBufferSizeInSeconds: Long,
    val currentBitrateEstimate: Long,
    val currentBandwidthEstimate: Long,
    val currentQuality: Quality?,
    val averageBitrate: Long,
    val protocol: String?
) {

    /**
     * Null when no quality is set. It is derived once at construction and, being a body property,
     * is left out of equals, hashCode and copy.
     */
    val manifestBitrate: Long? = currentQuality?.bitrate?.toLong()
}
