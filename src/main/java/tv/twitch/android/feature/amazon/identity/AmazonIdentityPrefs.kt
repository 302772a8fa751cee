/*
 * Keeps, in a shared preferences file, the user id last registered with the identity API and the
 * time the last registration attempt started.
 */
package tv.twitch.android.feature.amazon.identity

import android.content.Context
import tv.twitch.android.preferences.IntDelegate
import tv.twitch.android.preferences.LongDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import javax.inject.Inject

class AmazonIdentityPrefs @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "AmazonIdentityPrefs") {

    /**
     * Stays at -1 until a registration succeeds.
     */
    var userIdRegistered by IntDelegate("user_id_registered", -1)
    var lastRegisterTimeMs by LongDelegate("last_register_time_ms", 0)

    companion object
}
