/*
 * Wraps one SharedPreferences instance with typed getters and setters. Each getter starts from the
 * caller's default and keeps it if the typed read throws ClassCastException, which is passed to
 * ThrowableUtil.throwInDebug. Each write opens an editor and calls apply(). String sets are stored
 * as a JSON array string.
 */
package tv.twitch.android.preferences

import android.content.Context
import android.content.SharedPreferences
import java.util.HashSet
import org.json.JSONArray
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.ThrowableUtil

open class SharedPreferencesFile {
    /**
     * Opens the named file via Context.getSharedPreferences, private to the app by default.
     */
    constructor(context: Context, fileName: String, mode: Int = Context.MODE_PRIVATE) : this(context, context.getSharedPreferences(fileName, mode))

    /**
     * Wraps an already obtained SharedPreferences instead of opening one by name.
     */
    constructor(context: Context, sharedPreferences: SharedPreferences) {
        this.context = context
        preferences = sharedPreferences
    }

    /**
     * defaultValue may be null, in which case an absent key returns null.
     */
    fun getString(key: String, defaultValue: String? = ""): String? {
        var valueToReturn = defaultValue
        try {
            valueToReturn = preferences.getString(key, defaultValue)
        } catch (e: ClassCastException) {
            ThrowableUtil.throwInDebug(e, "Failed to cast value for key: $key to ${String::class.java.canonicalName}, using default value: $valueToReturn")
        }
        return valueToReturn
    }

    /**
     * Never returns null: the platform's nullable result is coalesced to defaultValue.
     */
    fun getStringOrDefault(key: String, defaultValue: String): String {
        var valueToReturn = defaultValue
        try {
            valueToReturn = preferences.getString(key, defaultValue) ?: defaultValue
        } catch (e: ClassCastException) {
            ThrowableUtil.throwInDebug(e, "Failed to cast value for key: $key to ${String::class.java.canonicalName}, using default value: $valueToReturn")
        }
        return valueToReturn
    }

    /**
     * A null value removes the key, per the SharedPreferences.Editor contract.
     */
    fun updateString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * valueToReturn is also passed as the read's default, so an absent key returns defaultValue
     * directly.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        var valueToReturn = defaultValue
        try {
            valueToReturn = preferences.getBoolean(key, valueToReturn)
        } catch (e: ClassCastException) {
            ThrowableUtil.throwInDebug(e, "Failed to cast value for key: $key to ${Boolean::class.java.canonicalName}, using default value: $valueToReturn")
        }
        return valueToReturn
    }

    /**
     * apply() updates memory at once and writes to disk asynchronously, unlike commit().
     */
    fun updateBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        var valueToReturn = defaultValue
        try {
            // If key holds, say, the String "5", getInt throws ClassCastException and
            // valueToReturn stays at defaultValue.
            valueToReturn = preferences.getInt(key, valueToReturn)
        } catch (e: ClassCastException) {
            ThrowableUtil.throwInDebug(e, "Failed to cast value for key: $key to ${Int::class.java.canonicalName}, using default value: $valueToReturn")
        }
        return valueToReturn
    }

    fun updateInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        var valueToReturn = defaultValue
        try {
            valueToReturn = preferences.getLong(key, valueToReturn)
        } catch (e: ClassCastException) {
            ThrowableUtil.throwInDebug(e, "Failed to cast value for key: $key to ${Long::class.java.canonicalName}, using default value: $valueToReturn")
        }
        return valueToReturn
    }

    fun updateLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        var valueToReturn = defaultValue
        try {
            valueToReturn = preferences.getFloat(key, valueToReturn)
        } catch (e: ClassCastException) {
            ThrowableUtil.throwInDebug(e, "Failed to cast value for key: $key to ${Float::class.java.canonicalName}, using default value: $valueToReturn")
        }
        return valueToReturn
    }

    fun updateFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    // The set is stored as a JSON array string; unparsable data yields what was read so far
    @Suppress("SwallowedException")
    fun getStringSet(key: String): MutableSet<String> {
        val set = HashSet<String>()
        // A missing key reads as null and skips parsing, returning an empty set.
        val stringSetJson = getString(key, null)
        if (stringSetJson != null) {
            try {
                // A parse failure throws here, before any entry is added, so a non-JSON value
                // yields an empty set.
                val jsonArray = JSONArray(stringSetJson)
                val size = jsonArray.length()
                for (i in 0 until size) {
                    // Entries pass through NullableUtils.ifStringNotEmpty before being added;
                    // duplicates collapse in the HashSet, so ["a","a"] yields {"a"}.
                    NullableUtils.ifStringNotEmpty(jsonArray.optString(i, null)) { value -> set.add(value) }
                }
            } catch (ignored: Exception) {
            }

        }
        return set
    }

    /**
     * Writes through updateString in the set's iteration order, e.g. {"a","b"} is stored as
     * ["a","b"].
     */
    fun updateStringSet(key: String, valueSet: Set<String>) {
        val jsonArray = JSONArray()
        for (value in valueSet) {
            jsonArray.put(value)
        }
        updateString(key, jsonArray.toString())
    }

    fun remove(key: String) {
        preferences.edit().apply {
            remove(key)
            apply()
        }
    }

    /**
     * All removals share one editor, so they are applied as a single batch.
     */
    fun remove(keys: List<String>) {
        preferences.edit().apply {
            for (key in keys) {
                remove(key)
            }
            apply()
        }
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    val context: Context
    /**
     * Also used by PreferenceFlowable to register change listeners.
     */
    val preferences: SharedPreferences
}
