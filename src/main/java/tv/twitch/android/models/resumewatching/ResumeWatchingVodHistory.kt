/*
 * Holds a saved playback position in seconds and its update time as text.
 */
package tv.twitch.android.models.resumewatching

data class ResumeWatchingVodHistory(
    val positionInSeconds: Int,
    val updatedAtStr: String
)
