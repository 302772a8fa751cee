/*
 * Tracks whether the logged-in user's account is connected to Amazon, caching one status per user
 * id and refreshing it after five minutes. fetchAmazonConnectionStatus returns NotConnected for
 * logged-out users without a network call. While a cached status exists and the policy does not
 * ask for a refresh, it returns that status. Otherwise it calls the connection API through
 * singleForAmazonConnectionStatus, which turns errors into Unknown and stores the result.
 * getCachedValue and clearCache read and drop the entry for the current user id.
 */
package tv.twitch.android.shared.subscriptions.amazon

import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.subscriptions.pub.AmazonAccountConnectionApi
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus

@Singleton
class AmazonAccountConnectionFetcher @Inject constructor(
    private val amazonAccountConnectionApi: AmazonAccountConnectionApi,
    private val twitchAccountManager: TwitchAccountManager
) : BaseFetcher<String, AmazonConnectionStatus>(
    RefreshPolicy(TimeUnit.MINUTES.toMillis(5)),
) {

    /**
     * Seeds the logged-out key at construction, so getCachedValue gives NotConnected rather than
     * Unknown before any fetch.
     */
    init {
        if (!twitchAccountManager.isLoggedIn) {
            // Status is going to be default to not connected if the user is not logged in
           addCachedContent(getCacheKeyForCurrentUser(), listOf(AmazonConnectionStatus.NotConnected))
        }
    }

    /**
     * Every cache entry is keyed by the current user id, so each account reads its own entry.
     */
    private fun getCacheKeyForCurrentUser() = twitchAccountManager.getUserId().toString()

    /**
     * Fetch errors are mapped to Unknown, so this Single does not fail on a failed fetch.
     * A fresh cached value is returned without fetching.
     */
    fun fetchAmazonConnectionStatus(): Single<AmazonConnectionStatus> {
        if (!twitchAccountManager.isLoggedIn) {
            return Single.just(AmazonConnectionStatus.NotConnected)
        }

        // A fetch runs when this user has no entry or the five-minute policy asks for a refresh.
        if (isCacheEmpty() || shouldRefresh()) {
            return fetchAndCache(getCacheKeyForCurrentUser(), singleForAmazonConnectionStatus(),
                { status ->
                    clearCachedContent(getCacheKeyForCurrentUser())
                    // Replacing the entry keeps a single status per key, which getCachedValue
                    // reads with firstOrNull.
                    listOf(status)
                }, true).toSingle(AmazonConnectionStatus.Unknown)
        }
        return Single.just(getCachedValue())
    }

    /**
     * This function will never throw an error.
     */
    fun getCachedValue(): AmazonConnectionStatus {
        // Falls back to Unknown when the user has no entry or the entry list is empty.
        return getCachedContent(getCacheKeyForCurrentUser())?.firstOrNull() ?: AmazonConnectionStatus.Unknown
    }

    fun clearCache() {
        clearCachedContent(getCacheKeyForCurrentUser())
    }

    fun singleForAmazonConnectionStatus(): Single<AmazonConnectionStatus> {
        return amazonAccountConnectionApi.fetchAmazonAccountConnection()
            .onErrorReturn {
                AmazonConnectionStatus.Unknown
            }
            .doOnSuccess { status ->
                clearCachedContent(getCacheKeyForCurrentUser())
                addCachedContent(getCacheKeyForCurrentUser(), listOf(status))
            }
    }

    private fun isCacheEmpty(): Boolean {
        return getCachedContent(getCacheKeyForCurrentUser()) == null
    }

    companion object
}
