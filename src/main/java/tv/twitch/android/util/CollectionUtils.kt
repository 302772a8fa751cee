/*
 * Null-tolerant emptiness check, callable from Java as a static method.
 */
package tv.twitch.android.util

object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
