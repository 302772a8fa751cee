/*
 * Drives the contact-support screen in two parts. onActive shows the action bar titled with the
 * forgot-info string and records a screen view. attachViewDelegate stores the delegate, switches
 * to the privileged description when injected as privileged, and makes the button open the support
 * page in a web view.
 */
package tv.twitch.android.shared.login.components.contactsupport

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.login.components.ForgotPasswordTracker

class ContactSupportPresenter @Inject constructor(
    @Named("isPrivileged") private val isPrivileged: Boolean,
    private val activity: FragmentActivity,
    private val actionBar: ActionBar?,
    private val forgotPasswordTracker: ForgotPasswordTracker,
    private val webViewRouter: WebViewRouter
) : BasePresenter() {

    private var viewDelegate: ContactSupportViewDelegate? = null

    override fun onActive() {
        super.onActive()
        // actionBar is injected as nullable, so both calls are skipped when there is none.
        actionBar?.show()
        actionBar?.setTitle(R.string.forgot_info)
        forgotPasswordTracker.trackContactSupportScreenView()
    }

    fun attachViewDelegate(viewDelegate: ContactSupportViewDelegate) {
        this.viewDelegate = viewDelegate

        // The privileged text replaces the default text set in the delegate's init block; when the
        // flag is false, the default text stays.
        if (isPrivileged) {
            viewDelegate.setTextFromPrivileged()
        }

        viewDelegate.setListener {
            // Opens the support URL string resource in a web view titled with the same forgot-info
            // string the action bar uses.
            webViewRouter.showWebViewActivity(activity, R.string.contact_support_url, R.string.forgot_info)
        }
    }
}
