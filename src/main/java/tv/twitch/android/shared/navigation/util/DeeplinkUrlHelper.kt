package tv.twitch.android.shared.navigation.util

import android.net.Uri
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Tells the app's own web links (its domain and any subdomain) from links to other sites.
 */
class DeeplinkUrlHelper @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val locale: Locale
) {

    fun isTwitchHost(uri: Uri): Boolean {
        val host = uri.host?.lowercase(locale) ?: return false
        return host == WEB_DOMAIN || host.endsWith(".$WEB_DOMAIN")
    }

    /**
     * A url without a scheme is read as an https link.
     */
    fun isTwitchHost(url: String): Boolean {
        val uri = Uri.parse(url)
        return isTwitchHost(if (uri.scheme == null) Uri.parse("https://$url") else uri)
    }

    companion object {
        private const val WEB_DOMAIN = "streaming.example"
    }
}
