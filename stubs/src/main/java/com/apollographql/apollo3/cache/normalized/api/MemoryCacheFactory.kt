// Stand-in for apollo-normalized-cache-api (not served): an in-memory cache bounded in size and age.
package com.apollographql.apollo3.cache.normalized.api

class MemoryCacheFactory(
    private val maxSizeBytes: Int,
    private val expireAfterMillis: Long
) {
    fun create(): MemoryCache = MemoryCache(maxSizeBytes, expireAfterMillis)
}

/**
 * Least recently used entries go first once the sizes added up pass maxSizeBytes; an entry older
 * than expireAfterMillis is dropped when read.
 */
class MemoryCache(private val maxSizeBytes: Int, private val expireAfterMillis: Long) {
    private class Entry(val value: Any, val sizeBytes: Int, val savedAtMillis: Long)

    private val entries = LinkedHashMap<String, Entry>(16, 0.75f, true)
    private var sizeBytes = 0

    @Synchronized
    fun get(key: String): Any? {
        val entry = entries[key] ?: return null
        if (System.currentTimeMillis() - entry.savedAtMillis >= expireAfterMillis) {
            remove(key)
            return null
        }
        return entry.value
    }

    @Synchronized
    fun put(key: String, value: Any, sizeBytes: Int) {
        remove(key)
        if (sizeBytes > maxSizeBytes) return
        entries[key] = Entry(value, sizeBytes, System.currentTimeMillis())
        this.sizeBytes += sizeBytes
        val iterator = entries.values.iterator()
        while (this.sizeBytes > maxSizeBytes && iterator.hasNext()) {
            this.sizeBytes -= iterator.next().sizeBytes
            iterator.remove()
        }
    }

    private fun remove(key: String) {
        entries.remove(key)?.let { sizeBytes -= it.sizeBytes }
    }
}
