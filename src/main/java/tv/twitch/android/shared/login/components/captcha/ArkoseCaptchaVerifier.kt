/*
 * Shows an Arkose captcha in a WebView inside an AlertDialog and returns a Single that emits the
 * token the page reports. verify creates the WebView and its ArkoseJavascriptInterface, then shows
 * the dialog. It then races the interface's token Single against a subject that fails when the
 * dialog is cancelled, and dismisses the dialog once either settles. createCaptchaWebView loads a
 * bundled HTML page and, after it finishes loading, calls the page's loadArkoseChallenge function
 * with the chosen public key.
 */
package tv.twitch.android.shared.login.components.captcha

import android.app.AlertDialog
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

import java.util.concurrent.CancellationException

import javax.inject.Inject

import tv.twitch.android.app.core.WebSettingsUtil
import tv.twitch.android.shared.login.components.models.ArkoseModel

class ArkoseCaptchaVerifier @Inject constructor(private val activity: FragmentActivity) {

    companion object {
        // Arkose public keys, one per captcha type
        private const val insightsApiKey: String = "<ARKOSE_DEFAULT_PUBLIC_KEY>"
        private const val loginApiKey: String = "<ARKOSE_LOGIN_PUBLIC_KEY>"
        private const val signUpApiKey: String = "<ARKOSE_SIGNUP_PUBLIC_KEY>"
    }

    fun verify(type: ArkoseCaptchaType = ArkoseCaptchaType.Default): Single<ArkoseModel> {
        // Picks the key passed to the page. Login and Signup have their own keys, and Default uses
        // insightsApiKey.
        val arkoseApiKey: String = when (type) {
            ArkoseCaptchaType.Login -> loginApiKey
            ArkoseCaptchaType.Signup -> signUpApiKey
            ArkoseCaptchaType.Default -> insightsApiKey
        }

        val javascriptInterface = ArkoseJavascriptInterface()
        val webView = createCaptchaWebView(arkoseApiKey, javascriptInterface)
        // Fails with CancellationException if the user cancels the dialog, so the returned Single
        // ends instead of waiting on a token that may never arrive.
        val cancelled = SingleSubject.create<ArkoseModel>()
        val alertDialog = AlertDialog.Builder(activity)
            .setView(webView)
            .setOnCancelListener { cancelled.onError(CancellationException("Captcha dialog cancelled")) }
            .create()
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The dialog appears as soon as verify is called, not when the returned Single is
        // subscribed.
        alertDialog.show()

        // ambWith takes whichever Single signals first, token or cancellation. doFinally then
        // dismisses the dialog after success, error or disposal.
        return javascriptInterface.watchCaptchaToken()
            .ambWith(cancelled)
            .doFinally { alertDialog.dismiss() }
    }

    private fun createCaptchaWebView(
        publicKey: String,
        javascriptInterface: ArkoseJavascriptInterface
    ): WebView {
        val arkoseCaptchaWebView = WebView(activity)

        // Hardening is applied first, and then images and JavaScript are switched on. JavaScript
        // is needed for evaluateJavascript and for the arkose_captcha bridge.
        arkoseCaptchaWebView.settings.also(WebSettingsUtil::securityHarden)
        arkoseCaptchaWebView.settings.loadsImagesAutomatically = true
        arkoseCaptchaWebView.settings.javaScriptEnabled = true
        arkoseCaptchaWebView.setBackgroundColor(Color.TRANSPARENT)
        arkoseCaptchaWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        arkoseCaptchaWebView.webChromeClient = object : WebChromeClient() {
            // Progress can reach 100 more than once, for example after in-page navigation. This
            // flag ensures loadArkoseChallenge is injected only on the first time.
            private var hasLoadChallenge = false
            override fun onProgressChanged(view: WebView, progress: Int) {
                super.onProgressChanged(view, progress)
                if (progress == 100 && !hasLoadChallenge) {
                    hasLoadChallenge = true
                    view.evaluateJavascript(
                        "javascript:loadArkoseChallenge('$publicKey');",
                        null
                    )
                }
            }
        }
        // Exposes returnToken and onArkoseStatusUpdated to page script under the object name
        // arkose_captcha.
        arkoseCaptchaWebView.addJavascriptInterface(
            javascriptInterface,
            "arkose_captcha"
        )
        val resourcePath = "file:///android_asset/arkose_captcha_index_v2.html"
        arkoseCaptchaWebView.loadUrl(Uri.parse(resourcePath).toString())

        return arkoseCaptchaWebView
    }
}
