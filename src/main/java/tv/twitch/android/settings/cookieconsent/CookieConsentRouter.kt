package tv.twitch.android.settings.cookieconsent

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject

/**
 * Opens the cookie consent screens.
 */
class CookieConsentRouter @Inject constructor() {

    /**
     * Shows the cookie consent bottom sheet, unless one is already shown.
     */
    fun showCookieConsentDialog(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag(COOKIE_CONSENT_DIALOG_TAG) == null) {
            CookieConsentBottomSheetDialogFragment().show(fragmentManager, COOKIE_CONSENT_DIALOG_TAG)
        }
    }

    companion object {
        private const val COOKIE_CONSENT_DIALOG_TAG = "CookieConsentDialogTag"
    }
}
