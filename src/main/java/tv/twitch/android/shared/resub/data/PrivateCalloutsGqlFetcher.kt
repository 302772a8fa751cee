/*
 * Fetches a resub notification through ResubNotificationApi with the fake-resub flag off, passing
 * the result stream through repeatWithInterval.
 */
package tv.twitch.android.shared.resub.data

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.network.repeatWithInterval
import tv.twitch.android.shared.chat.pub.api.ResubNotificationApi
import tv.twitch.android.util.Optional

class PrivateCalloutsGqlFetcher @Inject constructor(
    private val resubNotificationApi: ResubNotificationApi
) : IPrivateCalloutsGqlFetcher {

    companion object {
        private const val NUM_RETRIES = 2
        private const val INTERVAL: Long = 3000
    }

    /**
     * repeatWithInterval gets 2 and 3000. takeUntil stops at the first Optional holding a
     * notification, and lastOrError emits that one. If none arrives, it emits the last empty
     * Optional, or an error if no item came at all.
     */
    override fun fetchResubNotification(id: Int): Single<Optional<ResubNotification>> {
        return resubNotificationApi.fetchResubNotification(id, shouldShowFakeResub = false)
            .toObservable()
            .repeatWithInterval(NUM_RETRIES, INTERVAL)
            .takeUntil { it.get() != null }
            .lastOrError()
    }
}
