package tv.twitch.android.network.analytics

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Hands the traffic stats of each finished request on to whoever inspects them: while recording is
 * on, the most recent requests are kept (at most [STATS_LIST_SIZE_LIMIT], oldest dropped first).
 */
object NetworkStatsEventBus {
    private const val STATS_LIST_SIZE_LIMIT = 300

    private val statsListSubject = BehaviorSubject.createDefault<List<HttpTrafficStats>>(emptyList())

    @Volatile
    var isRecording: Boolean = false

    val statsListObservable: Observable<List<HttpTrafficStats>> = statsListSubject

    @Synchronized
    fun onNetworkStats(stats: HttpTrafficStats) {
        if (isRecording) {
            statsListSubject.onNext((statsListSubject.value.orEmpty() + stats).takeLast(STATS_LIST_SIZE_LIMIT))
        }
    }

    @Synchronized
    fun clear() {
        statsListSubject.onNext(emptyList())
    }
}
