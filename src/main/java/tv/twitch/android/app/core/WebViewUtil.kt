package tv.twitch.android.app.core

import android.annotation.SuppressLint
import android.webkit.WebView
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil

/**
 * The settings the app's web views share: pages run their scripts and keep their local storage, as
 * the app's web pages need.
 */
@SuppressLint("SetJavaScriptEnabled")
fun setDefaultSettings(webView: WebView) {
    webView.settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        loadWithOverviewMode = true
        useWideViewPort = true
    }
}

/**
 * The settings the app's web views share.
 */
class WebViewUtil @Inject constructor() {

    fun setDefaultSettings(webView: WebView) {
        tv.twitch.android.app.core.setDefaultSettings(webView)
    }

    /**
     * Lets a desktop browser inspect the app's web views, in debug builds only.
     */
    fun setWebContentsDebuggingEnabledForDebugBuildsOnly() {
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.isDebugConfigEnabled())
    }
}
