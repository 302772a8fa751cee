package tv.twitch.android.shared.navigation.util

import android.net.Uri
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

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

    /**
     * A link to the app's own site that can't be a channel page: its one path segment is not a
     * user name (letters, digits and underscores), so the site, not the app, shows it.
     */
    fun isNonDeeplinkTwitchURL(uri: Uri): Boolean {
        val segment = uri.pathSegments.singleOrNull() ?: return false
        return isTwitchHost(uri) && !USER_NAME_PATTERN.matches(segment)
    }

    /**
     * The link to open in the browser, with the parameter that keeps the site from handing it back
     * to the app.
     */
    fun addRedirectParams(uri: Uri): Uri =
        uri.buildUpon().appendQueryParameter(NO_MOBILE_REDIRECT_PARAM, "true").build()

    companion object {
        private const val WEB_DOMAIN = TwitchMobileWebUri.TWITCH_DOMAIN
        private const val NO_MOBILE_REDIRECT_PARAM = "no-mobile-redirect"
        private val USER_NAME_PATTERN = "^[a-zA-Z0-9_]+$".toRegex()
    }
}
