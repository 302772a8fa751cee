/*
 * Builds the VOD media session state from three streams: the theatre ad state, the player state
 * and the video time. Controls are routed two ways: play, pause and stop become overlay events
 * tagged as background audio, while rewind, fast-forward and seek go directly to the VOD
 * presenter. combineLatest waits for one value from each stream, then rebuilds on every change, so
 * position ticks keep the notification's progress current. During an audio or video ad, the state
 * follows the ad's paused flag and drops all seek controls.
 */
package tv.twitch.android.shared.background.audio.media.adapter

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.background.audio.media.MediaNotificationViewState
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.util.flow

class VodForegroundPlaybackStateAdapter @Inject constructor(
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val playerPresenter: IVodPlayerPresenter,
    private val overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val context: Context,
    private val androidVersion: AndroidVersion,
) : MediaSessionPlaybackStateAdapter {

    override fun observePlaybackState(): Flowable<MediaNotificationViewState> {
        val adState = theatreAdsStateProvider.getDetailedAdState()
        val playerState = playerPresenter.playerStateObserver()
        // This stream only acts as a trigger. Its emitted value is ignored, and the position is
        // re-read from the presenter inside the combiner.
        val currentVideoTime = playerPresenter.videoTimeObservable.flow()

        return Flowable.combineLatest(
            adState,
            playerState,
            currentVideoTime,
            { theatreAdState, playerState, _ ->
                val currentPositionMs = playerPresenter.getCurrentVideoTimeInMs()
                // A null presenter time stays null, which gives an unknown position and no seek
                // actions.
                createVodMediaNotificationViewState(
                    theatreAdState,
                    playerState,
                    currentPositionMs?.toLong()
                )
            }
        )
    }

    private fun createVodMediaNotificationViewState(
        theatreAdsState: TheatreAdsState,
        playerState: PlayerPresenterState,
        currentVideoPositionMs: Long?
    ): MediaNotificationViewState {
        // Duration and currentPlaybackPosition come from the presenter even during an ad, while
        // the playback state itself then carries no position.
        return MediaNotificationViewState.Vod(
            when (theatreAdsState) {
                TheatreAdsState.DisplayAdActive, TheatreAdsState.NoAdActive -> {
                    playerState.createPlaybackState(
                        context = context,
                        currentVideoPositionMs = currentVideoPositionMs,
                        androidVersion = androidVersion,
                    )
                }
                is TheatreAdsState.AudioAdActive -> {
                    getPlaybackStateCompatForAdState(
                        context,
                        theatreAdsState.isPaused,
						androidVersion = androidVersion,
                    )
                }
                is TheatreAdsState.VideoAdActive -> {
                    getPlaybackStateCompatForAdState(
                        context,
                        theatreAdsState.isPaused,
						androidVersion = androidVersion,
                    )
                }
            },
            theatreAdsState.isInterruptiveAdActive,
            vodDuration = playerPresenter.getVideoDurationInMs(),
            currentPlaybackPosition = playerPresenter.getCurrentVideoTimeInMs()
        )
    }

    override fun onPlay() {
        overlayEventUpdater.pushUpdate(
            RxPlayerOverlayEvent.MediaControls.PlayClicked(
                RxPlayerOverlayEvent.Source.BACKGROUND_AUDIO
            )
        )
    }

    override fun onPause() {
        overlayEventUpdater.pushUpdate(
            RxPlayerOverlayEvent.MediaControls.PauseClicked(
                RxPlayerOverlayEvent.Source.BACKGROUND_AUDIO
            )
        )
    }

    override fun onSessionStopped() {
        // Stopping the session only pushes the pause event; the presenter's stop is not called.
        onPause()
    }

    override fun onFastForward() {
        // Seeks bypass the overlay events. Forward 30_000 and back 10_000 match the forward-30 and
        // rewind-10 custom actions, and seekTo narrows the position to Int.
        playerPresenter.seekBy(30_000, SeekTrigger.FORWARD_BUTTON)
    }

    override fun onRewind() {
        playerPresenter.seekBy(-10_000, SeekTrigger.BACK_BUTTON)
    }

    override fun seekTo(position: Long) {
        playerPresenter.seekTo(position.toInt(), SeekTrigger.SEEKBAR)
    }
}
