package tv.twitch.android.core.fetchers

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Support paginated requests if a cursor is passed directly with the query params, caching behavior for responses,
 * and Request Flight prevention (multiple calls with the same call fingerprint can be made at the same
 * time, but the first one must resolve before another can be started).
 *
 * Results will be transformed into List<T> typed objects when cached.
 */
abstract class DynamicContentFetcher<R : Any, K : Any, T, A> constructor(refreshPolicy: RefreshPolicy) :
    BaseFetcher<K, T>(refreshPolicy) {

    protected var cursor: String? = null
    /**
     * Once false, fetchMore starts no request; only reset() sets it back to true here.
     */
    protected var hasMoreContent = true

    /**
     * Fetch the query Single that was pieced together with the getQuerySingle() implementation,
     * and then transform and cache the result.
     */
    fun fetchInitial(arg: A): Maybe<List<T>> {
        // reset() runs first, so the query is built with a null cursor. The previous list and
        // in-flight flags are cleared, so the first page replaces the cache rather than appending.
        reset()
        return fetchTransformAndCache(getCacheKey(), getQuerySingle(cursor, arg), getTransformToCache(), true)
    }

    /**
     * Fetch the query Single that was pieced together with the getQuerySingle() implementation,
     * and then transform and cache the result.
     * You will receive back the raw response that you also need to cached value.
     */
    fun fetchInitialResponse(arg: A): Maybe<R> {
        reset()
        // The caller gets the raw response, while the cache still receives the transformed list.
        return fetchAndCache(getCacheKey(), getQuerySingle(cursor, arg), getTransformToCache(), true)
    }

    fun fetchMore(arg: A): Maybe<List<T>> {
        return when {
            !hasMoreContent -> {
                // Completes without a value and without calling getQuerySingle().
                Maybe.empty()
            }

            else -> {
                // Uses the current cursor, and the transformed page is appended to the list
                // already cached for the key.
                fetchTransformAndCache(getCacheKey(), getQuerySingle(cursor, arg), getTransformToCache(), true)
            }
        }
    }

    fun getCachedContent(): List<T> {
        // An empty list when nothing is cached for the current key.
        return getCachedContent(getCacheKey()) ?: emptyList()
    }

    fun addCachedContent(content: List<T>) {
        addCachedContent(getCacheKey(), content)
    }

    fun hasMoreContent(): Boolean {
        return hasMoreContent
    }

    fun isRequestInFlight(): Boolean {
        return isRequestInFlight(getCacheKey())
    }

    abstract fun getQuerySingle(cursor: String?, arg: A): Single<R>
    // Base map-to-cache transform method
    abstract fun getTransformToCache(): (R) -> List<T>

    override fun reset() {
        // The base reset also clears the refresh policy, the cache and the in-flight flags.
        super.reset()
        cursor = null
        hasMoreContent = true
    }

    // The key to use in the cache map of lists for this set of query params. This has to be different
    // for each combination of query parameters.
    abstract fun getCacheKey(): K
}
