/*
 * Bundles three millisecond durations into one value with data-class equality and copying.
 */
package tv.twitch.android.shared.video.ads.sdk.player

data class AdPlayerTimeouts(val loadingTimeOutMillis: Long, val bufferingTimeOutMillis: Long, val adBreakBufferTimeMillis: Long)
