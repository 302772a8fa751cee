package tv.twitch.android.settings.cookieconsent

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Opens the cookie consent screens.
 */
class CookieConsentRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) {

    /**
     * Shows the cookie consent bottom sheet, unless one is already shown.
     */
    fun showCookieConsentDialog(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag(COOKIE_CONSENT_DIALOG_TAG) == null) {
            CookieConsentBottomSheetDialogFragment().show(fragmentManager, COOKIE_CONSENT_DIALOG_TAG)
        }
    }

    /**
     * Opens the details page of one entry of the consent list.
     */
    fun navigateToDetailsPage(activity: FragmentActivity, cookieConsentItem: CookieConsentItem) {
        fragmentRouter.addOrReturnToFragment(
            activity,
            CookieConsentDetailsFragment.create(cookieConsentItem),
            COOKIE_CONSENT_DETAILS_TAG,
            null
        )
    }

    companion object {
        private const val COOKIE_CONSENT_DETAILS_TAG = "CookieConsentDetailsTag"

        private const val COOKIE_CONSENT_DIALOG_TAG = "CookieConsentDialogTag"
    }
}
