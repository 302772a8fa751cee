/*
 * Backs a Long property of a SharedPreferencesFile with the value stored under a fixed key.
 */
package tv.twitch.android.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongDelegate(
    private val key: String,
    private val defaultValue: Long
) : ReadWriteProperty<SharedPreferencesFile, Long> {
    /**
     * Yields defaultValue until something is stored under key.
     */
    override fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): Long =
        thisRef.getLong(key, defaultValue)

    override fun setValue(thisRef: SharedPreferencesFile, property: KProperty<*>, value: Long) {
        thisRef.updateLong(key, value)
    }
}
