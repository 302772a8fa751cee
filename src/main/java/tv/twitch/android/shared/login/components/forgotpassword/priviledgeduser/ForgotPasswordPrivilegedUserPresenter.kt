/*
 * Drives the screen where a privileged user enters an email. When active, it focuses the input,
 * shows the action bar with its title and logs a page view. On submit it routes to the username
 * step, with the entered text wrapped as an email account and the injected post-confirmation
 * destination.
 */
package tv.twitch.android.shared.login.components.forgotpassword.priviledgeduser

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.models.AccountType
import tv.twitch.android.shared.login.components.models.PasswordResetAccount

class ForgotPasswordPrivilegedUserPresenter @Inject constructor(
    private @Named val destination: ForgotPasswordRouter.PostConfirmationDestination,
    private val activity: FragmentActivity,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val actionBar: ActionBar?,
    private val pageViewTracker: PageViewTracker
) : BasePresenter() {

    companion object {
        /**
         * Reported on every onActive, so returning to this screen logs another page view.
         */
        private const val PAGE_NAME = "add_email"
    }

    private var viewDelegate: ForgotPasswordPrivilegedUserViewDelegate? = null

    override fun onActive() {
        super.onActive()
        // Safe call: if onActive runs before attach, the focus step is skipped.
        viewDelegate?.requestFocus()
        actionBar?.show()
        actionBar?.setTitle(R.string.forgot_info)
        pageViewTracker.pageView(PAGE_NAME)
    }

    fun attach(viewDelegate: ForgotPasswordPrivilegedUserViewDelegate) {
        // The callback's argument is the input text read at click time.
        viewDelegate.setSubmitListener {
            forgotPasswordRouter.showUsernameStep(
                activity,
                destination,
                PasswordResetAccount(AccountType.Email, it)
            )
        }
        // Stored after the listener is wired; a later attach overwrites the earlier delegate.
        this.viewDelegate = viewDelegate
    }
}
