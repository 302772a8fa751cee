package tv.twitch.android.network.analytics

import io.reactivex.subjects.PublishSubject

/**
 * Hands the traffic stats of each finished request on to whoever inspects them.
 */
object NetworkStatsEventBus {
    private val networkStatsSubject = PublishSubject.create<HttpTrafficStats>()

    fun onNetworkStats(stats: HttpTrafficStats) {
        networkStatsSubject.onNext(stats)
    }
}
