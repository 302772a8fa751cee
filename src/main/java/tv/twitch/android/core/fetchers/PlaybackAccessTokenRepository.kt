/*
 * Serves access token responses from an in-memory LRU cache. A miss returns an empty Maybe, and an
 * expired token is evicted so later lookups also miss.
 */
package tv.twitch.android.core.fetchers

import android.util.LruCache
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.models.AccessTokenResponse

@Singleton
class PlaybackAccessTokenRepository @Inject constructor() {
    /**
     * Holds at most 250 entries, counted one each; past that, the least recently used id is
     * dropped.
     */
    private val cache: LruCache<String, AccessTokenResponse> = LruCache(250)

    /**
     * Observe cached data by id
     */
    fun observeById(id: String): Maybe<AccessTokenResponse> {
        val response = cache[id] ?: return Maybe.empty()

        // remove access token from cache when not valid
        if (response.isExpired()) {
            remove(id)
            return Maybe.empty()
        }

        return Maybe.just(response)
    }

    private fun remove(id: String) {
        cache.remove(id)
    }

    companion object
}
