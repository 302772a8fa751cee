/*
 * Backs a Boolean property of a SharedPreferencesFile with the value stored under a fixed key.
 */
package tv.twitch.android.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanDelegate(
    private val key: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<SharedPreferencesFile, Boolean> {
    /**
     * Falls back to defaultValue when nothing is stored under key.
     */
    override fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): Boolean =
        thisRef.getBoolean(key, defaultValue)

    override fun setValue(thisRef: SharedPreferencesFile, property: KProperty<*>, value: Boolean) {
        thisRef.updateBoolean(key, value)
    }
}
