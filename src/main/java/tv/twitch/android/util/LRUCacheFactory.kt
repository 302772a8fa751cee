package tv.twitch.android.util

import android.util.LruCache
import javax.inject.Inject

/**
 * Makes least-recently-used caches, so that the classes holding one can be given another in tests.
 */
class LRUCacheFactory @Inject constructor() {
    fun <K : Any, V : Any> createLRUCache(maxSize: Int): LruCache<K, V> = LruCache(maxSize)
}
