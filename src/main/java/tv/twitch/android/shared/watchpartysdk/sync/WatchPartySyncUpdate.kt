package tv.twitch.android.shared.watchpartysdk.sync

/**
 * One answer of the watch party's status call: the title and state of the host's playback, the
 * position it expects, the local time when the answer arrived, and the sync config it carried.
 */
data class WatchPartySyncUpdate(
    val titleId: String,
    val state: PlaybackState,
    val positionMillis: Long,
    val syncTimestamp: Long,
    val syncConfig: SyncConfig?
)
