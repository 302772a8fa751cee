/*
 * Stream identifier plus an archive video identifier that may be null.
 */
package tv.twitch.android.models.broadcast

data class StreamInfoResponse(
    val streamId: Long,
    val archiveVideoId: Long?
)
