/*
 * Holds a clip's playback position, total length and optional creator colour, all in seconds where
 * timed, for the progress bar.
 */
package tv.twitch.android.feature.discovery.feed.progressbar

data class DiscoveryFeedProgressBarConfig(
    val currentPositionSeconds: Int,
    val totalDurationSeconds: Int,
    val creatorColourInt: Int?,
)
