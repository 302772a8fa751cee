package tv.twitch.android.feature.theatre.debug

/**
 * One row of the video debug panel: a label and its value.
 */
data class VideoDebugData(
    val label: String,
    val value: String
)
