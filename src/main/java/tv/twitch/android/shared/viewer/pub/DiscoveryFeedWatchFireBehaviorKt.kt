/*
 * Turns Breakpoints into one RxJava Flowable of ticks, starting each interval's ticks only after
 * the previous interval completes.
 */
@file:JvmName("DiscoveryFeedWatchFireBehaviorKt")

package tv.twitch.android.shared.viewer.pub

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedWatchFireBehavior.Breakpoints

fun DiscoveryFeedWatchFireBehavior.Breakpoints.asIntervalFlowable(): Flowable<Long> =
        Flowable.concat(intervals.map(Breakpoints.Interval::asFlowable))

private fun Breakpoints.Interval.asFlowable(): Flowable<Long> {
    return Flowable.interval(intervalSeconds.toLong(), TimeUnit.SECONDS).let { flowable ->
        if (durationSeconds > 0) {
            // Integer division sets the tick count, so 30 / 10 gives 3. A duration of zero or less
            // never completes, and any later intervals then never start.
            flowable.take((durationSeconds / intervalSeconds).toLong())
        } else {
            flowable
        }
    }
}
