/*
 * Persists, in the "om_sdk_prefs" file, the version of the downloaded service script. The value is
 * null until a download has been saved.
 */
package tv.twitch.android.shared.ads.om.sdk

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class OmSdkPrefs @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "om_sdk_prefs") {

    companion object {
        private const val OM_SDK_SERVICE_SCRIPT_VERSION_KEY = "om_sdk_api_version"
    }

    var omSdkServiceScriptVersion: String? by StringDelegate(
        OM_SDK_SERVICE_SCRIPT_VERSION_KEY,
        null
    )
}
