/*
 * Exposes one debug switch, the error-catching proxy selector setting. It is read from the debug
 * preferences on each access and is false while unset.
 */
package tv.twitch.android.network

import android.content.Context
import tv.twitch.android.preferences.SharedPrefsUtil

/**
 * The network switches of the debug settings.
 */
class NetworkPreferences(context: Context) {
    private val debugPreferences = SharedPrefsUtil.getDebugPrefs(context)

    val isEnableErrorCatchingProxySelector: Boolean
        get() = debugPreferences.getBoolean(KEY_ERROR_CATCHING_PROXY_SELECTOR, false)

    companion object {
        private const val KEY_ERROR_CATCHING_PROXY_SELECTOR = "enableErrorCatchingProxySelector"
    }
}
