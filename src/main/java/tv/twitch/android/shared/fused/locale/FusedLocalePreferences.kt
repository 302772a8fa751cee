package tv.twitch.android.shared.fused.locale

import android.content.Context
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.preferences.LongDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

/**
 * The country the server last located the user's IP address in, and when it was asked. Until the
 * server has answered, the device's own country stands in.
 */
@Singleton
class FusedLocalePreferences @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, KEY_PREFERENCES_FILE), FusedLocaleProvider {
    var ipCountryCode by StringDelegate(KEY_COUNTRY_CODE_FROM_IP)

    /**
     * Milliseconds since the epoch; 0 means never, and makes the next update fetch again.
     */
    var lastUpdatedTimestamp by LongDelegate(KEY_LAST_UPDATED_TIMESTAMP, 0L)

    override fun getCountryCodeFromIp(): String {
        return ipCountryCode ?: Locale.getDefault().country
    }

    companion object {
        const val KEY_PREFERENCES_FILE = "FusedLocalePreferences"

        const val KEY_COUNTRY_CODE_FROM_IP = "country_code_from_ip"
        const val KEY_LAST_UPDATED_TIMESTAMP = "last_updated_timestamp"
    }
}
