/*
 * Holds the timing and bitrate settings for one ad session, combining injected named values with
 * timeouts copied once from AdPlayerTimeouts at construction. adBreakTimeout must be given a
 * positive value before anything reads it, because its getter throws until then; toString reads it
 * too, so logging this object before the timeout is set also throws.
 */
package tv.twitch.android.shared.video.ads.sdk

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.video.ads.sdk.player.AdBitRateReducer
import tv.twitch.android.shared.video.ads.sdk.player.AdPlayerTimeouts

class ClientAdSessionProperties @Inject constructor(
    adPlayerTimeouts: AdPlayerTimeouts,
    @Named("maxWrapperDepth") val maxWrapperDepth: Int,
    @Named("initialVASTRequestTimeout") val initialVASTRequestTimeout: Long,
    @Named("wrapperRedirectTimeout") val wrapperRedirectTimeout: Long,
    private val adBitRateReducer: AdBitRateReducer
) {
    private val adLoadingTimeout: Long = adPlayerTimeouts.loadingTimeOutMillis
    private val adBufferingTimeout: Long = adPlayerTimeouts.bufferingTimeOutMillis
    /**
     * Zero marks the value as unset, and the getter rejects any read while the value is zero or
     * negative.
     */
    var adBreakTimeout: Long = 0
        get() {
            if (field <= 0) {
                throw IllegalStateException("Ad Break Timeout not set yet")
            }
            return field
        }
    val adBreakBufferTime: Long = adPlayerTimeouts.adBreakBufferTimeMillis

    /**
     * Recomputed on every read by asking the reducer with Int.MAX_VALUE as the ceiling, so the
     * value follows the reducer's current state.
     */
    val bitRateLimit: Int
        get() = adBitRateReducer.getMaxBitrate(Int.MAX_VALUE)

    override fun toString() = ("Preferences{"
            + "bitRateLimit=" + bitRateLimit
            + ", adLoadingTimeout=" + adLoadingTimeout
            + ", adBufferingTimeout=" + adBufferingTimeout
            + ", adBreakBufferTime=" + adBreakBufferTime
            + ", initialVASTRequestTimeout=" + initialVASTRequestTimeout
            + ", wrapperRedirectTimeout=" + wrapperRedirectTimeout
            + ", adBreakTimeout=" + adBreakTimeout
            + "}")
}
