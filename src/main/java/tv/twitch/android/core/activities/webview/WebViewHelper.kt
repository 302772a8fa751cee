/*
 * Writes cookies for a web view into the platform CookieManager. The manager is nullable, and both
 * public methods do nothing when it is absent.
 */
package tv.twitch.android.core.activities.webview

import android.webkit.CookieManager
import android.webkit.WebView
import javax.inject.Inject
import okhttp3.Cookie
import tv.twitch.android.core.user.TwitchAccountManager

class WebViewHelper @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val cookieManager: CookieManager?
) {

    fun addAuthCookie(webview: WebView, url: String) {
        // Logged-out users get no cookie. For a logged-in user, the token is stored under
        // auth-token with Secure set, and third-party cookies are enabled for this web view.
        if (accountManager.isLoggedIn) {
            cookieManager?.apply {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(webview, true)
                setAuthCookie(this, url, "auth-token", accountManager.authToken, true)
            }
        }
    }

    fun addCookiesToWebView(webview: WebView, url: String, cookies: List<Cookie>) {
        cookieManager?.apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webview, true)
            // Each cookie is stored against the same url in its toString form.
            cookies.forEach { cookie ->
                setCookie(url, cookie.toString())
            }
        }
    }

    private fun setAuthCookie(
        cookieManager: CookieManager,
        domain: String,
        tokenName: String,
        token: String?,
        useSecure: Boolean,
    ) {
        val secure = if (useSecure) " Secure;" else ""
        // Secure is added only when useSecure is true. For a token abc this gives "auth-token=abc;
        // Secure; SameSite=None; Max-Age=33696000".
        cookieManager.setCookie(
            domain,
            "$tokenName=$token;$secure SameSite=None; Max-Age=33696000"
        )
        // Compatibility cookie without a SameSite attribute
        cookieManager.setCookie(
            domain,
            "${tokenName}_samesite_compat=$token;$secure Expires=31 Dec 2999 23:59:59 GMT"
        )
    }

    companion object
}
