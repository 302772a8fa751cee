/*
 * Shares one cached result of a source Single among all subscribers, and drops the cache on error
 * so that the next subscription runs the source again.
 */
package tv.twitch.android.util

import io.reactivex.Single

import java.util.concurrent.atomic.AtomicReference

class CachedSuccessSingle<T>(private val source: Single<T>) {

    private val cachedSingle = AtomicReference<Single<T>?>()

    private fun getCachedSingle(single: Single<T>): Single<T> {
        while (true) {
            cachedSingle.get()?.let { return it }
            lateinit var created: Single<T>
            // The handler refers to its own instance, so it clears only that failed Single and
            // never a newer replacement.
            created = single.cache().doOnError {
                cachedSingle.compareAndSet(created, null)
            }
            if (cachedSingle.compareAndSet(null, created)) {
                return created
            }
        }
    }

    val deferred: Single<T> = Single.defer { getCachedSingle(source) }

}
