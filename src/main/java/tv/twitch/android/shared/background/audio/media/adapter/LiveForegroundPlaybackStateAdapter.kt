/*
 * Builds the live-stream media session state by combining the theatre ad state with the player
 * state. Play and pause controls become overlay events tagged as background audio instead of calls
 * to the player. combineLatest emits nothing until both streams have produced a value, then
 * rebuilds the view state whenever either one changes. While an audio or video ad runs, the shown
 * playing or paused state follows the ad rather than the player.
 */
package tv.twitch.android.shared.background.audio.media.adapter

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.background.audio.media.MediaNotificationViewState
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent

class LiveForegroundPlaybackStateAdapter @Inject constructor(
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val playerPresenter: PlayerPresenter,
    private val overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val context: Context,
    private val androidVersion: AndroidVersion,
) : MediaSessionPlaybackStateAdapter {

    override fun observePlaybackState(): Flowable<MediaNotificationViewState> {
        val adState = theatreAdsStateProvider.getDetailedAdState()
        val playerState = playerPresenter.playerStateObserver()

        return Flowable.combineLatest(
            adState,
            playerState,
            { theatreAdState, playerState ->
                createLiveMediaNotificationViewState(theatreAdState, playerState)
            }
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
        // Stopping the session is handled as a pause, so the same PauseClicked event is pushed and
        // the player is not stopped here.
        onPause()
    }

    private fun createLiveMediaNotificationViewState(
        theatreAdsState: TheatreAdsState,
        playerState: PlayerPresenterState
    ): MediaNotificationViewState {
        // The position is null on every branch, so no seek or custom actions are ever offered. The
        // ad flag comes from isInterruptiveAdActive, whichever branch produced the playback state.
        return MediaNotificationViewState.Live(
            when (theatreAdsState) {
                // A display ad or no ad leaves the state to the player; for example, Loading maps
                // to STATE_PLAYING.
                TheatreAdsState.DisplayAdActive, TheatreAdsState.NoAdActive ->
                    playerState.createPlaybackState(
                        context = context,
                        currentVideoPositionMs = null,
                        androidVersion = androidVersion,
                    )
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
            theatreAdsState.isInterruptiveAdActive
        )
    }

    /**
     * These do nothing, since live states never advertise seek actions.
     */
    override fun onRewind() {}
    override fun onFastForward() {}
    override fun seekTo(position: Long) {}

    companion object
}
