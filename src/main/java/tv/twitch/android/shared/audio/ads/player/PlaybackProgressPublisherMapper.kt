/*
 * Maps a player action to a per-second playback progress stream. Pause, buffer and any other
 * non-start action give an empty stream.
 */
package tv.twitch.android.shared.audio.ads.player

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

internal object PlaybackProgressPublisherMapper : (AudioAdsPlayerPresenter.Action) -> Publisher<out Int> {
    override fun invoke(action: AudioAdsPlayerPresenter.Action): Publisher<out Int> {
        return when (action) {
            is AudioAdsPlayerPresenter.Action.PauseAd,
            is AudioAdsPlayerPresenter.Action.BufferStart -> {
                Flowable.empty()
            }
            is AudioAdsPlayerPresenter.Action.AdPlaybackStart -> {
                // Example: with a duration of 30 and 10 played, this makes 20 ticks, 1 to 20, the
                // first after one second. These map to 11 through 30. A count of zero completes at
                // once, and a negative count makes intervalRange throw.
                Flowable.intervalRange(
                    1,
                    (action.adDurationSeconds - action.secondsPlayed).toLong(),
                    1,
                    1,
                    TimeUnit.SECONDS
                ).map(ElapsedTimeToSecondsMapper(action))
            }
            else -> Flowable.empty()
        }
    }
}
