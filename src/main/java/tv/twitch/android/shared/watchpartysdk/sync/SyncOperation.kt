package tv.twitch.android.shared.watchpartysdk.sync

/**
 * One seek or playback rate change, kept by SyncOperationTracker for its backoff window.
 */
data class SyncOperation(val timestampMs: Long)
