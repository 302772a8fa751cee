/*
 * Shows which account a forgot-password request went to and gives two ways out. When the presenter
 * becomes active it shows the action bar with its title. attach builds the account line, binds it
 * with the optional username, and wires Done to pop the flow and Start over to restart it.
 */
package tv.twitch.android.shared.login.components.forgotpassword.confirmation

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.models.PasswordResetAccount
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberUtil

/**
 * The step after a reset or username request was accepted: it names the account the message went
 * to (and the username, when one was given). Done pops the flow, back to where it was started.
 */
class ForgotPasswordConfirmationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val resetAccount: PasswordResetAccount,
    @Named private val username: String?,
    @Named private val destination: ForgotPasswordRouter.PostConfirmationDestination,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val fragmentRouter: IFragmentRouter,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val actionBar: ActionBar?
) : BasePresenter() {

    override fun onActive() {
        super.onActive()
        // Without an action bar, both calls do nothing.
        actionBar?.show()
        actionBar?.setTitle(R.string.forgot_info)
    }

    fun attach(viewDelegate: ForgotPasswordConfirmationViewDelegate) {
        // The line is the account type's label, a colon and a space, then the value.
        // formattedValue is given the phone formatter.
        val accountDescription =
            "${activity.getString(resetAccount.typeStringRes())}: ${resetAccount.formattedValue(phoneNumberUtil)}"
        // A null username hides the note line, as bind does for a null note.
        viewDelegate.bind(accountDescription, username)
        viewDelegate.setDoneListener {
            // The pop is inclusive, so the confirmation entry is removed along with everything
            // above it.
            fragmentRouter.popBackStackToTagInclusive(activity, "ForgotPasswordConfirmationFragment")
        }
        viewDelegate.setStartOverListener {
            // The same destination is passed on, so a restarted flow ends where this one would
            // have ended.
            forgotPasswordRouter.showInitialStep(activity, destination)
        }
    }
}
