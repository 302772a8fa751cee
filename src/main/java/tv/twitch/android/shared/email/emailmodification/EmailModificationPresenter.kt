/*
 * Connects the shared email modification flow to this screen's navigation. Most dependencies are
 * passed straight to EmailModificationBasePresenter, which runs the flow and calls the two hooks
 * overridden here. After a successful update, the email modification screen is replaced with the
 * verify email screen for the new address. When a password is needed, the settings router opens
 * password confirmation.
 */
package tv.twitch.android.shared.email.emailmodification

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.email.router.EmailRouterImpl
import tv.twitch.android.shared.login.components.EmailPhonePasswordSettingsTracker
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.pub.InputValidator

class EmailModificationPresenter @Inject constructor(
        private val activity: FragmentActivity,
        actionBar: ActionBar?,
        accountApi: AccountApi,
        twitchAccountManager: TwitchAccountManager,
        inputValidator: InputValidator,
        emailPhonePasswordSettingsTracker: EmailPhonePasswordSettingsTracker,
        loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
        private val settingsRouter: SettingsRouter,
        private val emailRouterImpl: EmailRouterImpl
) : EmailModificationBasePresenter(
        activity,
        actionBar,
        accountApi,
        twitchAccountManager,
        inputValidator,
        emailPhonePasswordSettingsTracker,
        loggedInUserInfoUpdater
) {

    /**
     * Passes the new address on so the verify screen can show and verify the email that was just
     * saved.
     */
    override fun onEmailUpdated(newEmail: String) {
        emailRouterImpl.replaceEmailModificationWithVerifyEmailScreen(activity, newEmail)
    }

    /**
     * Opens the password confirmation screen from the settings router, using the same activity as
     * the rest of the flow.
     */
    override fun onConfirmingPassword() {
        settingsRouter.showPasswordConfirmation(activity)
    }
}
