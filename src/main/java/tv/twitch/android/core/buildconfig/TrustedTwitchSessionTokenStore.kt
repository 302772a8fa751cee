package tv.twitch.android.core.buildconfig

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named

/**
 * Keeps the trusted session token that a debug login link hands over, for debug builds' requests.
 */
class TrustedTwitchSessionTokenStore @Inject constructor(
    @Named("debugPrefs") private val debugPrefs: SharedPreferences
) {
    fun getTrustedTwitchSessionToken(): String? = debugPrefs.getString(TRUSTED_TWITCH_SESSION_TOKEN, null)

    fun setTrustedTwitchSessionToken(token: String) {
        debugPrefs.edit().putString(TRUSTED_TWITCH_SESSION_TOKEN, token).apply()
    }

    companion object {
        private const val TRUSTED_TWITCH_SESSION_TOKEN = "trustedTwitchSessionToken"
    }
}
