package tv.twitch.android.shared.video.ads.sdk.player.preload

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * PreloadClientVideoAdPlaybackTimer captures playback progression with a one-second interval timer, and emits the seconds played via updates.
 */
class PreloadClientVideoAdPlaybackTimer @Inject constructor() {
    fun capturePlaybackProgress(
        actionObserver: Flowable<PreloadClientVideoAdPlayerStateProcessor.Action>
    ): Flowable<Int> {
        // switchMap disposes the running timer on every new action, so pausing or buffering stops
        // the count, and the next AdPlaybackStarted restarts it from its own secondsPlayed.
        return actionObserver
            .switchMap { action ->
                when (action) {
                    is PreloadClientVideoAdPlayerStateProcessor.Action.AdPlaybackStarted -> {
                        // we can only instantiate this interval timer _upon_ action.AdPlaybackStarted so that it is cleaned up when returning to other states.
                        val timer = 1L
                        // The first value comes after one second, e.g. duration 30 and
                        // secondsPlayed 10 emit 11 through 30; a negative count throws, so
                        // secondsPlayed must not exceed duration.
                        Flowable.intervalRange(
                            timer,
                            (action.adInfo.duration - action.secondsPlayed).toLong(),
                            timer,
                            timer,
                            TimeUnit.SECONDS
                        ).map { offset ->
                            action.secondsPlayed + offset.toInt()
                        }
                    }
                    is PreloadClientVideoAdPlayerStateProcessor.Action.FinishAndTearDownAdPlayer -> {
                        // we can safely return here since this interval timer has been disposed upon leaving action.AdPlaybackStarted
                        Flowable.empty()
                    }
                    is PreloadClientVideoAdPlayerStateProcessor.Action.PauseAdPlayback,
                        is PreloadClientVideoAdPlayerStateProcessor.Action.ReportBufferingStart -> {
                        // player has paused: we don't want to update the time, but we also don't want to kill the stream
                        Flowable.empty()
                    }
                    else -> {
                        Flowable.empty()
                    }
                }
            }
    }
}
