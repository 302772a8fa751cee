package tv.twitch.android.shared.fused.locale

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.IpCountryCodeQuery

/**
 * Asks the server for the country of the user's IP address once the stored answer is older than
 * a day, and stores the new answer with its time. A server without an answer leaves the stored
 * one as it is.
 */
class FusedLocaleUpdater @Inject constructor(
    private val graphQlService: GraphQlService,
    private val fusedLocalePreferences: FusedLocalePreferences
) {

    fun updateCountryCodeIfStale(): Completable {
        val now = System.currentTimeMillis()
        if (now - fusedLocalePreferences.lastUpdatedTimestamp < UPDATE_INTERVAL_MS) {
            return Completable.complete()
        }
        return graphQlService.singleForQuery(
            IpCountryCodeQuery(),
            { data: IpCountryCodeQuery.Data -> data.requestInfo.countryCodeAlpha2 },
            networkFirst = true
        ).doOnSuccess { countryCode ->
            fusedLocalePreferences.ipCountryCode = countryCode
            fusedLocalePreferences.lastUpdatedTimestamp = now
        }.ignoreElement().subscribeOn(Schedulers.io())
    }

    companion object {
        private val UPDATE_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    }
}
