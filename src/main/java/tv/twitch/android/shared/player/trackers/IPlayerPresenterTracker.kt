/*
 * Declares the contract for a player's playback analytics tracker, which is tied to lifecycle
 * through LifecycleAware. Playback events arrive as track calls, and player state comes from a
 * PlayerSnapshotProvider passed to startSession. The nested PlayerSnapshot groups that state into
 * one immutable value. Mutable properties expose per-session counters and flags, such as the
 * buffer-empty count and minutes logged.
 */
package tv.twitch.android.shared.player.trackers

import android.view.View
import com.amazonaws.ivs.player.Quality
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.player.models.SeekInformation
import tv.twitch.android.shared.referrer.ReferrerProperties

interface IPlayerPresenterTracker : LifecycleAware {
    fun startSession(playerSnapshotProvider: PlayerSnapshotProvider)
    fun onReassignment(previousValue: String?, newValue: String?, reason: String?)
    fun prepareForNewSession()
    fun trackVideoInit()
    fun trackVideoPlaylistRequest()
    fun trackVideoPlayOrResume(referrerProperties: ReferrerProperties?)
    fun trackVideoPause()
    fun trackVideoEnd()
    fun trackVideoLoop()
    fun trackBufferEmpty()
    fun trackBufferRefill()
    fun startSeek(seekInformation: SeekInformation)
    fun trackVideoSeekSuccess()
    fun trackVideoResume()
    fun trackVideoError(exception: Exception, editableMessage: Boolean)
    fun trackPlayerCoreEvent(playerCoreEvent: String, method: String?, referrerProperties: ReferrerProperties?)
    fun stopMinutesWatchedTracking()
    fun startMinutesWatchedTracking()
    fun minuteWatchedTrackedObserver(): Flowable<Long>
    var videoRequestPlayerType: VideoRequestPlayerType
    fun getVideoIssueReportProperties(): Map<String, Any?>
    /**
     * The result is nullable, so callers must handle the case where no snapshot is returned.
     */
    fun getPlayerSnapshotForTracking(): PlayerSnapshotProvider.PlayerSnapshot?
    val playbackSessionId: String
    /**
     * Each entry receives a HashMap and may add custom properties to it. Because this is a mutable
     * set, entries can be added or removed, and the same function reference is held only once.
     */
    val customVideoPropertiesProviders: MutableSet<(HashMap<String, Any?>) -> Unit>
    fun generateNewPlaybackSessionId()
    var raidId: String?
    var isEncrypted: Boolean
    var shouldTrackVideoPlay: Boolean
    var shouldTrackMinutesWatched: Boolean
    fun setCollectionFields(collectionVodModel: CollectionVodModel?, collectionId: String?)
    var isFromBackground: Boolean
    var timeSpendHiddenSec: Long
    var playbackRate: Float
    var bufferEmptyCount: Int
    var minutesLogged: Int
    val playerSize: PlayerSize?
    fun setTrackingModel(trackingModel: PlayerTrackingModel)
    fun updateViewVisibility(view: View)

    /**
     * This is the source of player state for tracking, and it is passed to startSession.
     */
    interface PlayerSnapshotProvider {
        // Identity, quality and timing fields are nullable. Frame counts, the buffer-empty count,
        // minutes logged and the bitrate and bandwidth figures are non-null, so consumers need to
        // null-check only the former.
        data class PlayerSnapshot(
            val playerName: String?,
            val version: String?,
            val selectedPlaybackQuality: String?,
            val manifestBitrate: Long?,
            val isMuted: Boolean?,
            val isAdPlaying: Boolean?,
            val currentSegmentOffsetInSeconds: Long?,
            val currentQuality: Quality?,
            val durationInMs: Int?,
            val renderView: View?,
            val currentBufferSizeInSeconds: Long?,
            val liveLatency: Long?,
            val isFallbackPlayer: Boolean?,
            val totalDroppedFrames: Int,
            val bufferEmptyCount: Int,
            val minutesLogged: Int,
            val averageBitrate: Long,
            val currentBitrateEstimate: Long,
            val estimatedBandwidth: Long,
            val totalDecodedFrames: Int,
            val protocol: String?
        )

        val playerSnapshotForTracking: PlayerSnapshot
        val isUsingPlayerCore: Boolean
    }
}
