/*
 * Keeps the time in milliseconds when the device token was last refreshed, in the
 * DeviceTokenPreferences file, through a long delegate built with 0L.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.LongDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class DeviceTokenPreferencesFile @Inject constructor(context: Context) : SharedPreferencesFile(context, PreferencesFileName) {
    var deviceTokenLastRefreshedTimeMillis by LongDelegate(KeyDeviceTokenLastRefreshedTime, 0L)

    companion object {
        const val PreferencesFileName = "DeviceTokenPreferences"
        const val KeyDeviceTokenLastRefreshedTime = "date_device_token_last_refreshed"
    }
}
