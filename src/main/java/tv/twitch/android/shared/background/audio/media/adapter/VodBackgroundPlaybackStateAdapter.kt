/*
 * Feeds the media session a VOD view state from the player's state stream, and sends every session
 * control, including seeks, straight to the VOD player presenter. Ads are never reported here. The
 * position and duration are read from the presenter only when a player state arrives, so they are
 * not refreshed between state changes; the session extrapolates progress from the stamped time.
 */
package tv.twitch.android.shared.background.audio.media.adapter

import android.content.Context
import io.reactivex.Flowable
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.shared.background.audio.media.MediaNotificationViewState
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter

class VodBackgroundPlaybackStateAdapter(
    private val playerPresenter: IVodPlayerPresenter,
    private val context: Context,
    private val androidVersion: AndroidVersion,
) : MediaSessionPlaybackStateAdapter {

    override fun observePlaybackState(): Flowable<MediaNotificationViewState> {
        return playerPresenter.playerStateObserver()
            .map { state ->
                MediaNotificationViewState.Vod(
                    playbackState = state.createPlaybackState(
                        context = context,
                        currentVideoPositionMs = playerPresenter.getCurrentVideoTimeInMs()?.toLong(),
                        androidVersion = androidVersion,
                    ),
                    isAdActive = false,
                    vodDuration = playerPresenter.getVideoDurationInMs(),
                    currentPlaybackPosition = playerPresenter.getCurrentVideoTimeInMs()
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

    override fun onFastForward() {
        // Forward 30_000 and back 10_000 pair with the forward-30 and rewind-10 custom actions.
        // The session's seekTo position is narrowed to Int for the presenter.
        playerPresenter.seekBy(30_000, SeekTrigger.FORWARD_BUTTON)
    }

    override fun onRewind() {
        playerPresenter.seekBy(-10_000, SeekTrigger.BACK_BUTTON)
    }

    override fun seekTo(position: Long) {
        playerPresenter.seekTo(position.toInt(), SeekTrigger.SEEKBAR)
    }
}
