/*
 * A snapshot of player settings: quality, playback speed and closed captions.
 */
package tv.twitch.android.shared.theatre.data.pub.model

data class PlayerConfiguration(
    val quality: VideoQuality,
    val playbackRate: Float,
    val isCcEnabled: Boolean,
)
