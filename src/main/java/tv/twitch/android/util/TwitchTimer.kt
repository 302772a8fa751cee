package tv.twitch.android.util

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Timers that presenters wait on, so that tests can give them another clock.
 */
class TwitchTimer @Inject constructor() {
    /**
     * Emits once after [delay]; a delay of zero or less emits at once.
     */
    fun delay(delay: Long, timeUnit: TimeUnit): Flowable<Long> = Flowable.timer(delay, timeUnit)
}
