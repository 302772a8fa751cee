/*
 * Returns a random UUID string kept under one key in a private preferences file, creating and
 * storing it on the first request. The injectable class and the companion's shared instance read
 * and write the same file.
 */
package tv.twitch.android.util

import android.content.Context
import java.util.UUID
import javax.inject.Inject

/**
 * An id of this installation: made once, at random, and kept in the app's preferences.
 */
class UniqueDeviceIdentifier @Inject constructor() {

    /**
     * Synchronized, so two threads using the same instance can't both miss the stored id and each
     * store a different one.
     */
    @Synchronized
    fun getUniqueID(context: Context): String {
        val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply() writes in the background, but the preferences object already holds the new id
        // for the next read.
        return preferences.getString(KEY_UNIQUE_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_UNIQUE_ID, it).apply()
        }
    }

    companion object {
        private const val PREFS_NAME = "UniqueDeviceIdentifier"
        private const val KEY_UNIQUE_ID = "uniqueId"

        private val instance = UniqueDeviceIdentifier()

        @JvmStatic
        fun getInstance(): UniqueDeviceIdentifier = instance
    }
}
