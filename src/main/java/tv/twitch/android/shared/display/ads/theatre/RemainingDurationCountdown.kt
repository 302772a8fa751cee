/*
 * Turns a remaining duration into a publisher that waits one second, emits that same value once,
 * then completes.
 */
package tv.twitch.android.shared.display.ads.theatre

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

private object RemainingDurationCountdown : (Int) -> Publisher<out Int> {
    override fun invoke(remainingDurationSeconds: Int)
            : Publisher<out Int> = Flowable.timer(1, TimeUnit.SECONDS)
            .map { remainingDurationSeconds }
}
