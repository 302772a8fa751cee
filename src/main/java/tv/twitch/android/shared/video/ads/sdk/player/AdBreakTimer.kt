/*
 * Watches a preload ad player's state stream and emits once, with the accumulated milliseconds,
 * when time spent loading, buffering or playing reaches a timeout. States collapse to running
 * versus not running. Each running stretch starts a one-second ticker that adds to a counter local
 * to this call, and a pause or inactivity drops the ticker without resetting the counter.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.AdPlayerState
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.State

class AdBreakTimer @Inject constructor() {

    fun startAdBreakTimeoutForPreload(stateObserver: Flowable<State>, timeoutMillis: Int): Maybe<Long> {
        // Accumulates across pauses; only advances while an ad is loading, buffering or playing
        var elapsedAdBreakTimeMillis = 0

        return stateObserver
            .distinctUntilChanged { previousState, newState ->
                if (previousState is State.Active && newState is State.Active) {
                    isAdLoadingOrPlaying(previousState) == isAdLoadingOrPlaying(newState)
                } else {
                    false
                }
            }
            .switchMap { state ->
                when (state) {
                    is State.Inactive -> Flowable.just(false)
                    is State.Active -> {
                        if (isAdLoadingOrPlaying(state)) {
                            // The first tick comes one second after entering a running state, so
                            // part-seconds before a pause are not counted. With timeoutMillis
                            // 5000, the fifth tick emits true.
                            Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                                .map {
                                    elapsedAdBreakTimeMillis += 1000
                                    elapsedAdBreakTimeMillis >= timeoutMillis
                                }
                        } else {
                            Flowable.just(false)
                        }
                    }
                }
            }.switchMap {
                // Only a true tick yields a value, and firstElement then cancels upstream. The
                // emitted count is therefore the first multiple of 1000 at or above timeoutMillis.
                if (it) Flowable.just(elapsedAdBreakTimeMillis.toLong()) else Flowable.empty()
            }.firstElement()
    }

    private fun isAdLoadingOrPlaying(active: State.Active) =
        when (active.adPlayerState) {
            AdPlayerState.Loading -> true
            AdPlayerState.Buffering -> true
            AdPlayerState.Playing -> true
            AdPlayerState.Paused -> false
        }
}
