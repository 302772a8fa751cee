/*
 * Backs a Float property of a SharedPreferencesFile with the value stored under a fixed key.
 */
package tv.twitch.android.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FloatDelegate(
        private val key: String,
        private val defaultValue: Float) : ReadWriteProperty<SharedPreferencesFile, Float> {

    /**
     * Yields defaultValue while nothing has been stored under key yet.
     */
    override fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): Float {
        return thisRef.getFloat(key, defaultValue)
    }

    override fun setValue(thisRef: SharedPreferencesFile, property: KProperty<*>, value: Float) {
        thisRef.updateFloat(key, value)
    }
}
