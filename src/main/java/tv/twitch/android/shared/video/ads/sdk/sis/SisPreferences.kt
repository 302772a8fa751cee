/*
 * Keeps ad-service state in its own shared-preferences file: a version string, ad identifiers, an
 * opt-out flag, advertising-identifier and Google Play services flags, and the last check-in and
 * ping timestamps. Most values are delegate properties bound to the private key constants in the
 * companion, each with its own default. The app key is stored URL-encoded and only when the
 * encoded text is non-blank. The endpoint has no setter in this class and falls back to a built-in
 * base URL plus "/api3".
 */
package tv.twitch.android.shared.video.ads.sdk.sis

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.LongDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class SisPreferences @Inject constructor(context: Context) : SharedPreferencesFile(context,
    PREFS_FILE_NAME) {

    var versionInUse by StringDelegate(KEY_VERSION_IN_USE, null)
    var adId by StringDelegate(KEY_AD_ID, null)
    var idfa by StringDelegate(KEY_IDFA, null)
    var appKey: String?
        get() = getString(KEY_APP_ID, null)
        set(value) {
            // The !! throws a NullPointerException whenever the encoder returns null, so a setter
            // call can fail instead of storing.
            val encodedValue = CommonUtils.getURLEncodedString(value)!!
            // A blank encoded result is ignored and leaves any earlier stored key in place, so the
            // key cannot be cleared through this setter.
            if (encodedValue.isNotBlank()) {
                updateString(KEY_APP_ID, encodedValue)
            }
        }
    var optOut by BooleanDelegate(KEY_OPT_OUT, false)
    var isNewAdvertisingIdentifier by BooleanDelegate(KEY_IS_NEW_ADID, false)
    var isChangedAdvertisingIdentifier by BooleanDelegate(KEY_IS_CHANGED_ADID, false)
    var isGooglePlayServicesAvailable by BooleanDelegate(KEY_IS_GPS_AVAILABLE, false)
    /**
     * Reads as 0 until a timestamp has first been written, and sisLastPing below does the same.
     */
    var sisLastCheckIn by LongDelegate(KEY_SIS_LAST_CHECK_IN, 0L)
    var sisLastPing by LongDelegate(KEY_SIS_LAST_PING, 0L)

    val sisEndpoint: String
        get() {
            val endPoint = getString(KEY_SIS_ENDPOINT, null)
            return when {
                // A missing, empty or whitespace-only stored value all lead to the default
                // endpoint with "/api3" appended.
                endPoint.isNullOrBlank() -> SisConstants.SIS_END_POINT + "/api3"
                else -> endPoint
            }
        }

    companion object {
        const val PREFS_FILE_NAME: String = "com.amazon.ads.video.sis.preferences"

        private const val KEY_VERSION_IN_USE = "amzn-v6s-version-in-use"
        private const val KEY_AD_ID = "amzn-v6s-ad-id"
        private const val KEY_APP_ID = "Android_AppKey"
        private const val KEY_IDFA = "amzn-v6s-idfa"
        private const val KEY_OPT_OUT = "amzn-v6s-oo"
        private const val KEY_IS_NEW_ADID = "amzn-v6s-adid-new"
        private const val KEY_IS_CHANGED_ADID = "amzn-v6s-adid-changed"
        private const val KEY_IS_GPS_AVAILABLE = "amzn-v6s-is-gps-available"

        private const val KEY_SIS_ENDPOINT = "amzn-v6s-ad-sis-endpoint"
        private const val KEY_SIS_LAST_CHECK_IN = "amzn-v6s-ad-sis-last-checkin"
        private const val KEY_SIS_LAST_PING = "amzn-v6s-ad-sis-last-ping"
    }
}
