/*
 * Caches lists of items per key and keeps requests for the same key from overlapping, while a
 * RefreshPolicy handles refresh timing. fetchNoCache returns an empty Maybe when the key is in
 * flight or cancelCondition returns true; otherwise it wraps the Single so the key is flagged
 * while subscribed. fetchAndCache appends the transformed response to the key's cached list, and
 * fetchTransformAndCache also emits that transformed list. reset clears the policy, the cache and
 * the flags.
 */
package tv.twitch.android.core.fetchers

import androidx.annotation.CallSuper
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async

open class BaseFetcher<K : Any, T> constructor(
    private val mRefreshPolicy: RefreshPolicy,
    private val mInFlightRequestMap: ConcurrentHashMap<K, Boolean> = ConcurrentHashMap(),
    private val mCachedContent: ConcurrentHashMap<K, MutableList<T>> = ConcurrentHashMap()
) {
    @CallSuper
    open fun reset() {
        mRefreshPolicy.reset()
        mCachedContent.clear()
        // Clearing the flags lets a new request for a key start even while an older one is still
        // running.
        mInFlightRequestMap.clear()
    }

    fun getCachedContent(cacheKey: K): List<T>? = mCachedContent[cacheKey]

    fun transformCachedContent(cacheKey: K, transform: (MutableList<T>) -> Unit) {
        mCachedContent[cacheKey]?.let {
            transform.invoke(it)
        }
    }

    fun addCachedContent(cacheKey: K, values: List<T>) {
        // Creates a copy-on-write list on the first add, so readers can iterate a snapshot while
        // others append.
        if (mCachedContent[cacheKey] == null) {
            mCachedContent[cacheKey] = CopyOnWriteArrayList()
        }
        mCachedContent[cacheKey]?.addAll(values)
    }

    fun clearCachedContent(cacheKey: K) {
        if (mCachedContent.containsKey(cacheKey)) {
            mCachedContent.remove(cacheKey)
        }
    }

    fun setRequestInFlight(cacheKey: K, inFlight: Boolean) {
        mInFlightRequestMap[cacheKey] = inFlight
    }

    protected fun isRequestInFlight(cacheKey: K): Boolean {
        // A key that was never marked counts as not in flight.
        return NullableUtils.getOrDefault(mInFlightRequestMap[cacheKey], false)
    }

    @CallSuper
    open fun shouldRefresh(): Boolean {
        return mRefreshPolicy.shouldRefresh()
    }

    protected fun updateLastRefreshTime() {
        mRefreshPolicy.updateLastRefreshTime()
    }

    // With updateRefreshTime set, a successful response updates the refresh policy's last refresh time
    protected fun <A : Any> fetchTransformAndCache(
        requestFlightKey: K,
        apiSingle: Single<A>,
        transformToTypeT: (A) -> List<T>,
        updateRefreshTime: Boolean = false,
        cancelCondition: (() -> Boolean)? = null
    ): Maybe<List<T>> {
        // Runs the transform a second time on the raw response, once for the cache and once for
        // the emitted list.
        return fetchAndCache(requestFlightKey, apiSingle, transformToTypeT, updateRefreshTime, cancelCondition).map {
            transformToTypeT.invoke(it)
        }
    }

    // With updateRefreshTime set, a successful response updates the refresh policy's last refresh time
    protected fun <A : Any> fetchAndCache(
        requestFlightKey: K,
        apiSingle: Single<A>,
        transformToTypeT: (A) -> List<T>,
        updateRefreshTime: Boolean = false,
        cancelCondition: (() -> Boolean)? = null
    ): Maybe<A> {
        return fetchNoCache(requestFlightKey, apiSingle, updateRefreshTime, cancelCondition).doOnSuccess {
            addCachedContent(requestFlightKey, transformToTypeT.invoke(it))
        }.async()
    }

    protected fun <A> fetchNoCache(
        requestFlightKey: K,
        apiSingle: Single<A>,
        updateRefreshTime: Boolean = false,
        cancelCondition: (() -> Boolean)? = null
    ): Maybe<A> {
        // The check runs when this method is called, not on subscription, so two Maybes built
        // before either is subscribed can both run.
        return if (isRequestInFlight(requestFlightKey) || cancelCondition?.invoke() == true) {
            Maybe.empty()
        } else {
            apiSingle
                .doOnSubscribe {
                    setRequestInFlight(requestFlightKey, true)
                }.doOnSuccess {
                    if (updateRefreshTime) {
                        updateLastRefreshTime()
                    }
                }
                .doFinally {
                    // Runs on success, error or disposal, so a failed or cancelled request frees
                    // the key.
                    setRequestInFlight(requestFlightKey, false)
                }
                .toMaybe()
        }
    }
}
