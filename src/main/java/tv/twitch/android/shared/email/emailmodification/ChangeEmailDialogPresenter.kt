/*
 * Adapts the shared email-modification presenter to the dialog flow. The base class handles
 * validation and the update request, and this class decides what happens next. After a successful
 * update it opens the verify-email dialog with the new address and dismisses itself. When
 * re-authentication is needed it opens the password-confirmation settings page. It also fills in
 * the toolbar with a skip action. When shouldGoBackToVerifyScreen is true, toolbar navigation goes
 * back to the verify dialog, matching the back-key handling the fragment sets up from the same
 * flag.
 */
package tv.twitch.android.shared.email.emailmodification

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.email.router.EmailRouterImpl
import tv.twitch.android.shared.login.components.EmailPhonePasswordSettingsTracker
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.pub.InputValidator

/**
 * The unmarked collaborators go only to the base class. destination and shouldGoBackToVerifyScreen
 * come from named bindings.
 */
class ChangeEmailDialogPresenter @Inject constructor(
    private val activity: FragmentActivity,
    actionBar: ActionBar?,
    accountApi: AccountApi,
    twitchAccountManager: TwitchAccountManager,
    inputValidator: InputValidator,
    emailPhonePasswordSettingsTracker: EmailPhonePasswordSettingsTracker,
    loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    private val settingsRouter: SettingsRouter,
    private val emailRouterImpl: EmailRouterImpl,
    private val dialogDismissDelegate: DialogDismissDelegate,
    @Named("verifyAccountDestination") private val destination: EmailRouter.PostVerifyAccountDestination,
    @Named("shouldGoBackToEmailVerifyScreen") val shouldGoBackToVerifyScreen: Boolean,
) : EmailModificationBasePresenter(
    activity,
    actionBar,
    accountApi,
    twitchAccountManager,
    inputValidator,
    emailPhonePasswordSettingsTracker,
    loggedInUserInfoUpdater,
) {
    override fun attach(viewDelegate: EmailModificationViewDelegate) {
        super.attach(viewDelegate)
        // The toolbar is configured after super.attach has subscribed to the view's events, and
        // this is redone for every delegate attached.
        setUpToolbar(viewDelegate)
    }

    override fun onEmailUpdated(newEmail: String) {
        // The verify dialog is opened with the address that was just submitted, before this dialog
        // is dismissed.
        emailRouterImpl.showVerifyEmailDialog(activity, destination, false, newEmail = newEmail)
        dialogDismissDelegate.dismiss()
    }

    override fun onConfirmingPassword() {
        // Unlike onEmailUpdated, this path does not dismiss the dialog.
        settingsRouter.showSettings(activity, SettingsDestination.PasswordConfirmation)
    }

    fun onBackPressed() {
        // This makes the same call as onEmailUpdated but without newEmail, so the verify dialog
        // gets no new address.
        emailRouterImpl.showVerifyEmailDialog(activity, destination, false)
        dialogDismissDelegate.dismiss()
    }

    private fun setUpToolbar(viewDelegate: EmailModificationViewDelegate) {
        viewDelegate.setActionButtonListener {
            // Skipping only dismisses; it does not route to the verify dialog.
            dialogDismissDelegate.dismiss()
        }
        viewDelegate.setActionButtonText(viewDelegate.context.getString(R.string.skip))
        viewDelegate.setToolbarTitle(viewDelegate.context.getString(R.string.email_verification))
        viewDelegate.setActionButtonVisibility(true)
        viewDelegate.setToolbarVisibility(true)

        // Without the flag, this code sets no navigation listener at all.
        if (shouldGoBackToVerifyScreen) {
            viewDelegate.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }
}
