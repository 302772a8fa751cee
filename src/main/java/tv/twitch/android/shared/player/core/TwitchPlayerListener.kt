/*
 * Lists the callbacks a player makes, as playback moves, to the listener passed to
 * PlayerFactory.createPlayer. Both ends of a buffering span carry a BufferReason, and failures
 * come split into playlist and video errors, each with its exception.
 */
package tv.twitch.android.shared.player.core

import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.ReassignmentModel

/**
 * Told by a player of its playback: start, pause, buffering, errors, captions and metadata.
 */
interface TwitchPlayerListener {
    /**
     * The value may be null, so a listener must handle events that have only a name.
     */
    fun onAnalyticsEvent(name: String, value: String?)

    fun onFirstPlay()

    fun onPlaybackStarted()

    fun onPaused()

    fun onStopped()

    fun onReassignment(reassignmentModel: ReassignmentModel)

    fun onCCReceived(cc: String)

    fun onFinished()

    fun onPlaylistError(e: Exception)

    fun onVideoError(e: Exception)

    fun onBufferingStarted(bufferReason: BufferReason)

    fun onBufferingCompleted(bufferReason: BufferReason)

    fun onSizeChanged()

    fun onPlayerReady()

    fun onShouldUseFallbackPlayer()

    fun onMetadataEvent(playerEvent: PlayerEvent.Metadata)
}
