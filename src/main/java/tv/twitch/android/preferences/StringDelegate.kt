/*
 * Property delegate that keeps one nullable string under a fixed key, reading through getString
 * with defaultValue and writing through updateString.
 */
package tv.twitch.android.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringDelegate(
    private val key: String,
    private val defaultValue: String? = null,
) : ReadWriteProperty<SharedPreferencesFile, String?> {
    /**
     * The property's own name is ignored, so two properties given the same key share one stored
     * value.
     */
    override operator fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): String? {
        return thisRef.getString(key, defaultValue)
    }

    override operator fun setValue(thisRef: SharedPreferencesFile, property: KProperty<*>, value: String?) {
        thisRef.updateString(key, value)
    }
}
