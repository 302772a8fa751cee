package tv.twitch.android.util

/**
 * A map that holds at most [maxSize] entries: putting a new key into a full map drops the entry
 * put longest ago.
 */
class FixedSizeHashMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
