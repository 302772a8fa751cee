/*
 * Moves the user between the Prime linking screens within one activity, and out of it. The login,
 * progress, subscribe and error fragments are added through the fragment router under fixed tags.
 * Their inputs go in argument bundles under string keys, and the receiving screens must read them
 * back with the same keys. The remaining calls open the terms-of-sale web view or relaunch the
 * app's own entry activity.
 */
package tv.twitch.android.feature.prime.linking.routers

import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.feature.prime.linking.error.PrimeLinkingErrorFragment
import tv.twitch.android.feature.prime.linking.error.PrimeLinkingErrorType
import tv.twitch.android.feature.prime.linking.login.PrimeLinkingLoginFragment
import tv.twitch.android.feature.prime.linking.progress.PrimeLinkingProgressFragment
import tv.twitch.android.feature.prime.linking.subscribe.PrimeLinkingSubscribeFragment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.core.strings.R as StringsR

class InternalPrimeLinkingRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val webViewRouter: WebViewRouter,
    private val activity: FragmentActivity,
    private val packageManager: PackageManager
) {
    /**
     * Uses the no-back-stack variant, unlike the other screens, which go through
     * addOrRecreateFragment.
     */
    fun routeToPrimeLogin() {
        fragmentRouter.addDefaultFragmentWithoutBackStack(
            activity,
            PrimeLinkingLoginFragment(),
            TAG_LOGIN_FRAGMENT
        )
    }

    /**
     * The access token travels in the bundle under the key "StringAmazonAccessToken".
     */
    fun routeToPrimeLinkingProgress(accessToken: String) {
        fragmentRouter.addOrRecreateFragment(
            activity,
            PrimeLinkingProgressFragment(),
            TAG_PROGRESS_FRAGMENT,
            Bundle().apply { putString("StringAmazonAccessToken", accessToken) }
        )
    }

    fun routeToPrimeLinkingSubscribe(isPrimeSubAvailable: Boolean) {
        fragmentRouter.addOrRecreateFragment(
            activity,
            PrimeLinkingSubscribeFragment(),
            TAG_LINK_SUBSCRIBE_FRAGMENT,
            PrimeLinkingSubscribeFragment.createArgs(isPrimeSubAvailable)
        )
    }

    /**
     * The error type is stored as a Serializable, so PrimeLinkingErrorType must stay serializable
     * for the bundle to hold it.
     */
    fun routeToPrimeLinkingError(errorType: PrimeLinkingErrorType) {
        fragmentRouter.addOrRecreateFragment(
            activity,
            PrimeLinkingErrorFragment(),
            TAG_ERROR_FRAGMENT,
            Bundle().apply { putSerializable("SerializableErrorStateType", errorType) }
        )
    }

    /**
     * Starts this package's launch intent, then finishes the current activity.
     */
    fun routeBackToPrimaryActivity() {
        val intent = packageManager.getLaunchIntentForPackage(activity.packageName)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Both the URL and the page title are passed as string resource IDs, not resolved strings.
     */
    fun routeToTermsOfSale() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.subscription_terms_of_sale_url,
            StringsR.string.subscription_terms_of_sale
        )
    }

    /**
     * One distinct tag per screen, passed with every add call.
     */
    companion object {
        private const val TAG_LOGIN_FRAGMENT = "PrimeLinkingLoginFragment"
        private const val TAG_PROGRESS_FRAGMENT = "PrimeLinkingProgressFragment"
        private const val TAG_LINK_SUBSCRIBE_FRAGMENT = "PrimeLinkingSubscribeFragment"
        private const val TAG_ERROR_FRAGMENT = "PrimeLinkingErrorFragment"
    }
}
