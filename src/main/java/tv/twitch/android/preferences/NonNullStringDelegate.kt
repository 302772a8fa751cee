package tv.twitch.android.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegates a string property to one key; an absent key reads as [defaultValue].
 */
class NonNullStringDelegate(
    private val key: String,
    private val defaultValue: String,
) : ReadWriteProperty<SharedPreferencesFile, String> {
    override operator fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): String {
        return thisRef.getStringOrDefault(key, defaultValue)
    }

    override operator fun setValue(thisRef: SharedPreferencesFile, property: KProperty<*>, value: String) {
        thisRef.updateString(key, value)
    }
}
