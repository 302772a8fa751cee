/*
 * Pushes Initialized through the RxPresenter state stream on attach, so the view renders it. Two
 * taps are handled: done pops the enable flow through the router, and the authenticator link opens
 * that app's store listing. The link first tries a store app and falls back to the store's web
 * page.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.success

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl

/**
 * Confirms that two-factor authentication is on. Done leaves the flow; the authenticator app's link
 * opens its store page.
 */
class EnableTwoFactorAuthSuccessPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val twoFactorAuthRouter: TwoFactorAuthRouterImpl
) : RxPresenter<EnableTwoFactorAuthSuccessState, EnableTwoFactorAuthSuccessViewDelegate>() {

    init {
        // Set up in init, before attachViewDelegate pushes Initialized, so that pushed state
        // reaches the view.
        renderViewOnStateChange()
    }

    fun attachViewDelegate(viewDelegate: EnableTwoFactorAuthSuccessViewDelegate) {
        // The view is attached before the state is pushed and before events are subscribed.
        super.attach(viewDelegate)
        pushState(EnableTwoFactorAuthSuccessState.Initialized)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                EnableTwoFactorAuthSuccessEvent.OnDoneClicked -> twoFactorAuthRouter.popEnable2FAFlow(fragmentActivity)
                EnableTwoFactorAuthSuccessEvent.OnAuthyClicked -> openAuthenticatorStorePage()
            }
        }
    }

    private fun openAuthenticatorStorePage() {
        try {
            // A market: URI opens only when a store app can handle it; if none can, the
            // ActivityNotFoundException leads to the https page for the same app id.
            fragmentActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AUTHY_STORE_URI)))
        } catch (e: ActivityNotFoundException) {
            fragmentActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AUTHY_STORE_WEB_URL)))
        }
    }

    private companion object {
        /**
         * Both constants name the same app id: the first for a store app, the second for a
         * browser.
         */
        const val AUTHY_STORE_URI = "market://details?id=com.authy.authy"
        const val AUTHY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id=com.authy.authy"
    }
}
