package tv.twitch.android.app.core

import android.webkit.WebSettings

/**
 * Locks a web view's settings down before the caller opens what its page needs: no file or
 * content access, no mixed content, no saved form data.
 */
object WebSettingsUtil {
    @JvmStatic
    fun securityHarden(settings: WebSettings) {
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        @Suppress("DEPRECATION")
        settings.saveFormData = false
    }
}
