/*
 * A base presenter for players that can seek, publishing the playback position in milliseconds
 * through a behavior subject that a 500 ms main-thread timer refreshes. The timer starts on first
 * play, on resume and when buffering completes, and its subscription is disposed on pause, on stop
 * and when buffering starts. When playback finishes outside an ad, the final position is pushed
 * and a Finished state is emitted, and then the video either loops from zero or minutes-watched
 * tracking stops. While the state is Unloaded or Loading, the position comes from the last value
 * held in the subject rather than from the player.
 */
package tv.twitch.android.shared.player.presenters

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.availability.PlayerAvailabilityTracker
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.valueOrDefault

abstract class SeekablePlayerPresenter(
    context: Context,
    playerTracker: PlayerPresenterTracker,
    playerFactory: PlayerFactory,
    experimentHelper: ExperimentHelper,
    playerPoolExperiment: PlayerPoolExperiment,
    playerAvailabilityTracker: PlayerAvailabilityTracker,
    audioFocusPresenter: AudioFocusPresenter,
    playerConfiguration: PlayerConfiguration,
    fmpTracker: FmpTracker,
    fmpTrackingIdFactory: FmpTrackingId.Factory,
    referrerPropertiesProvider: ReferrerPropertiesProvider
) : BasePlayerPresenter(
    context,
    playerTracker,
    playerFactory,
    experimentHelper,
    playerPoolExperiment,
    playerAvailabilityTracker,
    audioFocusPresenter,
    playerConfiguration,
    fmpTracker,
    fmpTrackingIdFactory,
    referrerPropertiesProvider
) {

    companion object {
        private const val VIDEO_TIME_INTERVAL_IN_MS = 500L
    }

    /**
     * Emits immediately and then every 500 ms on the Android main thread; the tick count itself is
     * ignored, since each tick only triggers a fresh read of currentPositionInMs.
     */
    open val videoTimeFlowable: Flowable<Long> =
        Flowable.interval(
            0,
            VIDEO_TIME_INTERVAL_IN_MS,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        )
    /**
     * Seeded with 0 so subscribers, and the Unloaded/Loading fallback in currentPositionInMs, have
     * a value before the first tick.
     */
    open val videoTimeSubjectMs: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    open var videoTimeDisposable: Disposable? = null

    //region Lifecycle
    override fun onFinished() {
        // Completion reported while an ad is playing is ignored, so the end of an ad neither
        // records a position nor loops the content.
        if (!adPlaybackMode.isAdPlaying) {
            // The final position is published before the Finished state, so listeners that react
            // to Finished already see the end time.
            videoTimeSubjectMs.onNext(currentPositionInMs)
            playerPresenterStateSubject.onNext(PlayerPresenterState.Finished(loopPlayback))

            playerTracker.trackVideoEnd()

            if (loopPlayback) {
                loopVideo()
            } else {
                playerTracker.stopMinutesWatchedTracking()
            }
        }
    }
    //endregion

    //region Utils
    open fun startVideoTimeFlowable() {
        // Disposing first keeps a single timer alive, even though first play, resume and buffering
        // completion can each call this in turn.
        videoTimeDisposable?.dispose()
        videoTimeDisposable =
            videoTimeFlowable.mainThread().safeSubscribe { videoTimeSubjectMs.onNext(currentPositionInMs) }
        // Also registered with the presenter's disposables, so the timer is released with them
        // even if pause or stop never runs.
        addDisposable(videoTimeDisposable)
    }
    //endregion

    //region Lifecycle
    override fun resume() {
        super.resume()
        startVideoTimeFlowable()
    }

    override fun pause() {
        super.pause()
        videoTimeDisposable?.dispose()
    }

    override fun stop() {
        super.stop()
        videoTimeDisposable?.dispose()
    }
    //endregion

    //region Playback
    open fun loopVideo() {
        playerTracker.trackVideoLoop()
        // The seek to 0 comes before start so that the loop replays from the beginning instead of
        // resuming at the end position.
        seekTo(0)
        start()
    }
    //endregion

    //region Playback listener
    override val videoTimeObservable: Observable<Int>
        get() = videoTimeSubjectMs

    override fun onFirstPlay() {
        super.onFirstPlay()
        startVideoTimeFlowable()
    }

    override fun onBufferingStarted(bufferReason: BufferReason) {
        super.onBufferingStarted(bufferReason)
        // Position updates stop while buffering, so observers hold the last emitted value until
        // onBufferingCompleted restarts the timer.
        videoTimeDisposable?.dispose()
    }

    override fun onBufferingCompleted(bufferReason: BufferReason) {
        super.onBufferingCompleted(bufferReason)
        startVideoTimeFlowable()
    }
    //endregion

    override val currentPositionInMs: Int
        get() {
        // For example, a null state (nothing emitted yet) reads the player position, while Loading
        // returns whatever the subject last held, or 0 if it is empty.
        return when (playerPresenterStateSubject.value) {
            is PlayerPresenterState.Unloaded, PlayerPresenterState.Loading -> {
                // While unloaded or when first loading, use the most recent video time.
                videoTimeSubjectMs.valueOrDefault(0)
            }
            is PlayerPresenterState.Error,
            is PlayerPresenterState.Finished,
            PlayerPresenterState.FirstPlay,
            PlayerPresenterState.Paused,
            PlayerPresenterState.Playing,
            PlayerPresenterState.Stopped,
            null -> {
                // A seekable player should return the Player's actual current position once it has finished loading.
                super.currentPositionInMs
            }
        }
    }

    /**
     * Public entry point that delegates straight to the base toggle.
     */
    fun togglePlayPauseStateForVodAndClip() = super.togglePlayPauseState()

    /**
     * Always true, so content validity never blocks this presenter.
     */
    override val isCurrentContentValid: Boolean
        get() = true
}
