/*
 * Implements IPrivateCalloutsGqlFetcher with no network call: every request succeeds at once with
 * the same hardcoded notification, whatever the id.
 */
package tv.twitch.android.shared.resub.data

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.util.Optional

class DebugPrivateCalloutsGqlFetcher @Inject constructor() : IPrivateCalloutsGqlFetcher {
    override fun fetchResubNotification(id: Int): Single<Optional<ResubNotification>> {
        return Single.just(Optional.of(createFakeResubNotification()))
    }

    /**
     * A new instance is built on each fetch.
     */
    private fun createFakeResubNotification(): ResubNotification {
        return ResubNotification(
            "channel",
            "faketoken",
            5,
            false,
            "fakegifter"
        )
    }
}
