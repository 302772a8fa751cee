package tv.twitch.android.app.broadcast

/**
 * What a broadcast starts with: the stream key, the broadcasting software reported to the
 * server, whether the stream is to be archived, and the ingest server to send it to.
 */
sealed class BroadcastStartData(
    open val streamKey: String,
    val broadcaster: String,
    val shouldForceArchive: Boolean?
) {
    abstract fun getServerUrlWithoutStreamKey(): String?
}
