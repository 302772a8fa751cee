/*
 * Builds the account settings menu as a list of sub-menu rows, each tied to a SettingsDestination,
 * and turns taps on those destinations into actions. updateSettingModels rebuilds the shared
 * settingModels list: three rows are always present and two more depend on experiment groups. The
 * navigation controller sends most destinations to AccountSettingsRouter. ClearAmazonLogin instead
 * starts a chain: fetch the Amazon token, show a confirmation dialog only on a successful result,
 * then sign out and report the outcome with a toast. No preference controller is supplied.
 */
package tv.twitch.android.settings.account

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.core.MenuModel
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.mainThread

class AccountSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val accountSettingsRouter: AccountSettingsRouter,
    private val dialogRouter: DialogRouter,
    private val amazonLoginSdkHelper: AmazonLoginSdkWrapper,
    private val toastUtil: ToastUtil,
    private val experimentHelper: ExperimentHelper
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    init {
        // Registers this screen's names with the tracker once, when the presenter is constructed.
        settingsTracker.setScreenNames("settings", "account_settings")
    }

    override fun getToolbarTitle(): String {
        // The title is read from the shared strings resources through the activity, so it follows
        // the device locale.
        return activity.getString(R.string.account)
    }

    override fun getNavController(): SettingsNavigationController {
        // An object expression, so every call returns a new controller instance; it holds no state
        // of its own.
        return object : SettingsNavigationController {
            override fun navigateToSettingFragment(settingsDestination: SettingsDestination, args: Bundle?) {
                // Destinations not listed here fall through to the else branch and are ignored
                // without error.
                when (settingsDestination) {
                    SettingsDestination.EditProfile -> accountSettingsRouter.showEditProfile()
                    SettingsDestination.Subscriptions -> accountSettingsRouter.showSubscriptions()
                    // This row opens no screen. It asks the SDK for a token to learn whether the
                    // user is signed in to Amazon, and switches to the main thread because the
                    // result leads to a toast or a dialog.
                    SettingsDestination.ClearAmazonLogin -> amazonLoginSdkHelper.getToken(activity)
                        .mainThread()
                        .directSubscribe {
                            tryShowAmazonPrimeSignOutDialog(it)
                        }
                    SettingsDestination.DisableAccount -> accountSettingsRouter.showDisableAccount()
                    SettingsDestination.DeleteAccount -> accountSettingsRouter.showDeleteAccount()
                    else -> Unit
                }
            }
        }
    }
    override fun updateSettingModels() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        settingModels.clear()

        // Rows appear in the order they are added: edit profile, subscriptions, Amazon login, then
        // any experiment-gated rows.
        settingModels.add(
            SubMenuModel(
                primaryText = activity.getString(R.string.edit_profile),
                destination = SettingsDestination.EditProfile
            )
        )
        settingModels.add(
            SubMenuModel(
                primaryText = activity.getString(R.string.my_subscriptions),
                destination = SettingsDestination.Subscriptions
            )
        )
        settingModels.add(
            SubMenuModel(
                primaryText = activity.getString(R.string.account_settings_clear_amazon_login),
                destination = SettingsDestination.ClearAmazonLogin
            )
        )
        // Each experiment is checked separately. With DELETE_ACCOUNT on and DISABLE_ACCOUNT off,
        // the list holds four rows and the delete row comes right after the Amazon row.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.DISABLE_ACCOUNT)) {
            settingModels.add(
                SubMenuModel(
                    primaryText = activity.getString(R.string.disable_account),
                    destination = SettingsDestination.DisableAccount
                )
            )
        }
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.DELETE_ACCOUNT)) {
            settingModels.add(
                SubMenuModel(
                    primaryText = activity.getString(R.string.permanently_delete_account),
                    destination = SettingsDestination.DeleteAccount
                )
            )
        }
    }

    /**
     * Only a Success login result leads to the dialog. Any other result shows the not-logged-in
     * toast and stops there.
     */
    private fun tryShowAmazonPrimeSignOutDialog(loginResult: AmazonLoginSdkWrapper.LoginResult) {
        if (loginResult !is AmazonLoginSdkWrapper.LoginResult.Success) {
            toastUtil.showLongToast(R.string.amazon_prime_not_logged_in)
            return
        }

        // The dialog has no title and can be dismissed. Only the positive button does anything,
        // and sign-out starts only after that explicit confirmation.
        dialogRouter.showAlertDialog(
            context = activity,
            cancelable = true,
            title = null,
            message = activity.getString(R.string.amazon_prime_logout_dialog_body),
            positiveOption = activity.getString(R.string.amazon_prime_logout_dialog_confirm),
            negativeOption = activity.getString(R.string.amazon_prime_logout_dialog_cancel),
            positiveHandler = DialogInterface.OnClickListener { _, _ -> signOutOfAmazonPrime() },
            negativeHandler = DialogInterface.OnClickListener { _, _ -> }
        )
    }

    /**
     * The sign-out result is delivered on the main thread because both branches show a toast.
     */
    private fun signOutOfAmazonPrime() {
        amazonLoginSdkHelper.signOut()
            .mainThread()
            .directSubscribe { signOutResult ->
                when (signOutResult) {
                    is AmazonLoginSdkWrapper.SignOutResult.Success ->
                        toastUtil.showLongToast(R.string.amazon_prime_logout_confirmation)
                    is AmazonLoginSdkWrapper.SignOutResult.Error -> {
                        toastUtil.showLongToast(R.string.amazon_prime_logout_error)
                        // The user toast is shown first, then the error and an error-string
                        // resource from the settings module are passed to the crash reporter.
                        CrashReporterUtil.throwDebugAndLogProd(
                            signOutResult.error,
                            tv.twitch.android.settings.R.string.error_during_amazon_prime_logout
                        )
                    }
                }
            }
    }

    /**
     * Every row this presenter builds is a SubMenuModel, so no preference controller is returned.
     */
    override fun getPrefController(): SettingsPreferencesController? {
        return null
    }
}
