/*
 * Turns TwitchPlayerListener callbacks into a single Flowable stream of ListenerAction values. Six
 * callbacks push an action: playback started, finished, player ready, buffering started and
 * completed, and both error kinds. All other callbacks are ignored. Consumers subscribe through
 * observeListenerActions and see only which of these happened, not the player's extra details.
 */
package tv.twitch.android.shared.video.ads.sdk.player.preload

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.ReassignmentModel
import tv.twitch.android.shared.player.core.TwitchPlayerListener

class PreloadAdPlayerListener : TwitchPlayerListener {

    /**
     * A closed set, so a when over these actions can be exhaustive; only PlaybackError carries
     * data.
     */
    sealed class ListenerAction {
        object PlaybackStarted : ListenerAction()
        object BufferStarted : ListenerAction()
        object BufferCompleted : ListenerAction()
        data class PlaybackError(val exception: Exception) : ListenerAction()
        object PlaybackFinished : ListenerAction()
        object PlayerReady : ListenerAction()
    }

    /**
     * The one source behind observeListenerActions; every forwarding callback pushes into it.
     */
    private val eventDispatcher = EventDispatcher<ListenerAction>()
    fun observeListenerActions(): Flowable<ListenerAction> = eventDispatcher.eventObserver()

    override fun onAnalyticsEvent(name: String, value: String?) {
        // do nothing here for now
    }

    override fun onFirstPlay() {
        // do nothing here for now
    }

    override fun onPlaybackStarted() {
        eventDispatcher.pushEvent(ListenerAction.PlaybackStarted)
    }

    override fun onPaused() {
        // do nothing here for now
    }

    override fun onStopped() {
        // do nothing here for now
    }

    override fun onReassignment(reassignmentModel: ReassignmentModel) {
        // do nothing here for now
    }

    override fun onCCReceived(cc: String) {
        // do nothing here for now
    }

    override fun onFinished() {
        eventDispatcher.pushEvent(ListenerAction.PlaybackFinished)
    }

    override fun onPlaylistError(e: Exception) {
        eventDispatcher.pushEvent(ListenerAction.PlaybackError(e))
    }

    /**
     * Shares PlaybackError with onPlaylistError, so subscribers can tell playlist and video
     * failures apart only by the exception itself.
     */
    override fun onVideoError(e: Exception) {
        eventDispatcher.pushEvent(ListenerAction.PlaybackError(e))
    }

    /**
     * The BufferReason is dropped, so every buffering start looks the same downstream;
     * onBufferingCompleted does the same.
     */
    override fun onBufferingStarted(bufferReason: BufferReason) {
        eventDispatcher.pushEvent(ListenerAction.BufferStarted)
    }

    override fun onBufferingCompleted(bufferReason: BufferReason) {
        eventDispatcher.pushEvent(ListenerAction.BufferCompleted)
    }

    override fun onSizeChanged() {
        // do nothing here for now
    }

    override fun onPlayerReady() {
        eventDispatcher.pushEvent(ListenerAction.PlayerReady)
    }

    override fun onShouldUseFallbackPlayer() {
        // do nothing here for now
    }

    override fun onMetadataEvent(playerEvent: PlayerEvent.Metadata) {
        // do nothing here for now
    }

}
