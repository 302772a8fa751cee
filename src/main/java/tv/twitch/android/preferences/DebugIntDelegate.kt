package tv.twitch.android.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import tv.twitch.android.core.buildconfig.BuildConfigUtil

/**
 * This should only be used if you want to expose a preference during dev, but it needs to be hidden during prod builds.
 */
 class DebugIntDelegate(
    private val key: String,
    private val defaultValue: Int
) : ReadWriteProperty<SharedPreferencesFile, Int> {
    /**
     * Outside debug config the stored value is ignored and defaultValue is always returned.
     */
    override fun getValue(thisRef: SharedPreferencesFile, property: KProperty<*>): Int =
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            thisRef.getInt(key, defaultValue)
        } else {
            defaultValue
        }

    /**
     * Writes are stored in every build, but only debug-config builds read them back.
     */
    override fun setValue(thisRef: SharedPreferencesFile, property: KProperty<*>, value: Int) {
        thisRef.updateInt(key, value)
    }
}
