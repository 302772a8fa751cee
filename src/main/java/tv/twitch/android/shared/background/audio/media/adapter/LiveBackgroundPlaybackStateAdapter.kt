/*
 * Feeds the media session a live-stream view state built straight from the player's state stream,
 * and sends the session's play, pause and stop controls directly to the player presenter. The
 * position is always passed as null, so the built state reports an unknown position and offers
 * only the play/pause action, with no seek or custom rewind and forward actions. Ads are never
 * reported here.
 */
package tv.twitch.android.shared.background.audio.media.adapter

import android.content.Context
import io.reactivex.Flowable
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.shared.background.audio.media.MediaNotificationViewState
import tv.twitch.android.shared.player.presenters.PlayerPresenter

class LiveBackgroundPlaybackStateAdapter(
    private val playerPresenter: PlayerPresenter,
    private val context: Context,
    private val androidVersion: AndroidVersion,
) : MediaSessionPlaybackStateAdapter {

    override fun observePlaybackState(): Flowable<MediaNotificationViewState> {
        return playerPresenter.playerStateObserver()
            .map { playerPresenterState ->
                MediaNotificationViewState.Live(
                    playbackState = playerPresenterState.createPlaybackState(
                            context = context,
                            currentVideoPositionMs = null,
                            androidVersion = androidVersion,
                    ),
                    isAdActive = false
                )
            }
    }

    override fun onPlay() {
        playerPresenter.resume()
    }

    override fun onPause() {
        playerPresenter.pause()
    }

    override fun onSessionStopped() {
        playerPresenter.stop()
    }

    /**
     * These stay empty because live states never advertise rewind, fast-forward or seek actions.
     */
    override fun onRewind() {}
    override fun onFastForward() {}
    override fun seekTo(position: Long) {}
}
