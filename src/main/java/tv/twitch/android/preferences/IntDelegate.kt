/*
 * Backs an Int property of a SharedPreferencesFile with the value stored under a fixed key.
 */
package tv.twitch.android.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntDelegate(
    private val key: String,
    private val defaultValue: Int
) : ReadWriteProperty<SharedPreferencesFile, Int> {
    override fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): Int =
        thisRef.getInt(key, defaultValue)

    /**
     * Saved via apply(), so disk persistence finishes asynchronously.
     */
    override fun setValue(thisRef: SharedPreferencesFile, property: KProperty<*>, value: Int) {
        thisRef.updateInt(key, value)
    }
}
