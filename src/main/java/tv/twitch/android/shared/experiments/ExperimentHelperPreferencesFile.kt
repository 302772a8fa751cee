/*
 * Keeps fetch bookkeeping in the "ExperimentHelper" shared preferences file: the time of the last
 * successful fetch, the last savant settings hash and the app version code of that fetch. It also
 * reads a skipRemoteValues flag. Creating the file deletes a legacy hash key.
 */
package tv.twitch.android.shared.experiments

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class ExperimentHelperPreferencesFile @Inject constructor(context: Context) : SharedPreferencesFile(context, "ExperimentHelper") {

    init {
        // Drops the legacy hash key if it is still stored.
        remove(LAST_UPDATED_HASH)
    }

    /**
     * Returns 0 when nothing has been recorded, so callers comparing against it treat that as a
     * fetch long ago.
     */
    fun getLastSuccessfulFetchTime(): Long {
        return getLong(LAST_UPDATED_TIME, 0L)
    }

    /**
     * Stores wall-clock milliseconds, so a change to the device clock shifts any age computed from
     * it.
     */
    fun updateLastSuccessfulFetchTime() {
        updateLong(LAST_UPDATED_TIME, System.currentTimeMillis())
    }

    fun getLastSuccessfulSavantSettingsFetchHash(): String? {
        return getString(SAVANT_SETTINGS_LAST_UPDATED_HASH, null)
    }

    fun updateLastSuccessfulSavantSettingsFetchHash(hash: String) {
        updateString(SAVANT_SETTINGS_LAST_UPDATED_HASH, hash)
    }

    /**
     * Returns -1 when no fetch has been recorded, a value no real version code matches.
     */
    fun getAppVersionOfLastSuccessfulFetch(): Int {
        return getInt(LAST_UPDATED_APP_VERSION_CODE, -1)
    }

    fun updateAppVersionOfLastSuccessfulFetch(versionCode: Int) {
        updateInt(LAST_UPDATED_APP_VERSION_CODE, versionCode)
    }

    /**
     * Only read here; this class never writes the key, so it is false unless set elsewhere.
     */
    fun shouldSkipRemoteValues(): Boolean {
        return getBoolean("skipRemoteValues", false)
    }

    companion object {
        private const val LAST_UPDATED_HASH = "lastUpdatedHash"
        private const val LAST_UPDATED_APP_VERSION_CODE = "lastUpdatedAppVersionCode"
        private const val LAST_UPDATED_TIME = "lastUpdatedTime"
        private const val SAVANT_SETTINGS_LAST_UPDATED_HASH = "savantSettingsLastUpdatedHash"
    }

}
