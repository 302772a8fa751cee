/*
 * Two kinds of stat the bottom player overlay can show: a live indicator with optional text, or an
 * uptime counter.
 */
package tv.twitch.android.shared.player.overlay

sealed interface BottomPlayerOverlayStats {

    data class LiveIndicator(
        val indicatorDrawableResId: Int,
        val indicatorText: Int?
    ) : BottomPlayerOverlayStats

    data class UptimeCounter(val streamStartMillis: Long) : BottomPlayerOverlayStats
}
