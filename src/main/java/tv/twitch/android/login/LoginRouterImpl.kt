/*
 * Opens LoginActivity, and swaps the login, sign-up, two-factor and reactivation fragments into
 * the current activity. Each screen gets a fragment tag and an argument bundle under fixed keys
 * that the matching fragment or LoginActivity reads back, such as "loginSource". Fragment
 * placement is left to IFragmentRouter; the login and sign-up screens also start a TimeProfiler
 * timer under a per-page key first.
 */
package tv.twitch.android.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import org.parceler.Parcels
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.Alert
import tv.twitch.android.login.login.LoginFragment
import tv.twitch.android.login.reactivation.AccountReactivationFragment
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.login.components.models.LoginRequestInfoModel

class LoginRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val timeProfiler: TimeProfiler
) : LoginRouter {
    override fun showLoginPromptDialog(activity: Activity, source: LoginSource, extras: Bundle) {
        val title = activity.getString(StringsR.string.login_dialog_title)
        val message = activity.getString(StringsR.string.login_dialog_message)
        val positiveText = activity.getString(StringsR.string.login_dialog_confirm)
        // Confirming starts LoginActivity, which finishes the calling activity, and then closes
        // the dialog; cancelling only closes the dialog.
        val positiveLabel = DismissibleDialogButton(positiveText) { dialog ->
            showLoginActivity(activity, source, extras)
            dialog.dismiss()
        }
        val negativeText = activity.getString(StringsR.string.login_dialog_cancel)
        val negativeLabel = DismissibleDialogButton(negativeText) { dialog -> dialog.dismiss() }
        Alert(
            activity,
            title,
            message,
            positiveLabel,
            negativeLabel
        ).show()
    }

    override fun showLoginActivity(activity: Activity, source: LoginSource?, extras: Bundle) {
        val intent = Intent(activity, LoginActivity::class.java)
        source?.let {
            intent.putExtra("loginSource", it)
        }
        // Caller extras are added after the source, so an extras bundle with its own "loginSource"
        // entry replaces the given source.
        intent.putExtras(extras)
        activity.startActivity(intent)
        // Finishes the caller, so back from the login flow does not return to the screen that
        // opened it.
        activity.finish()
    }

    override fun showLoginScreen(activity: FragmentActivity, fromPasswordReset: Boolean) {
        // The timer starts before the fragment transaction, so the measured time includes adding
        // the fragment.
        timeProfiler.startTimer("page_loaded_login")
        val args = Bundle().apply {
            putBoolean("fromPasswordReset", fromPasswordReset)
        }
        val fragment = LoginFragment()
        fragmentRouter.addOrRecreateFragmentWithTransition(
            activity,
            fragment,
            "LoginFragment",
            args,
            R.anim.slide_in_from_right,
            R.anim.fade_out_fast,
            R.anim.fade_in_slow,
            R.anim.slide_out_to_right
        )
    }

    fun showLoggedOutScreen(activity: FragmentActivity, source: LoginSource?) {
        val args = Bundle()
        // With a null source the key is absent, which the reading side sees as no source.
        source?.let {
            args.putSerializable("loginSource", it)
        }
        val fragment = LoggedOutFragment()
        fragmentRouter.addOrReturnToFragment(
            activity,
            fragment,
            "LoggedOutFragment",
            args,
            false
        )
    }

    fun show2faScreen(
        activity: FragmentActivity,
        requestInfoModel: LoginRequestInfoModel,
        booleanFromTwitchGuard: Boolean,
        hasSms2fa: Boolean,
        saveCredentials: Boolean = true
    ) {
        // Reuses the "LoginFragment" tag with show2fa set to true, so the fragment is recreated in
        // two-factor mode and carries the username and password from the first attempt.
        // saveCredentials defaults to true.
        val extras = Bundle().apply {
            putBoolean("show2fa", true)
            putBoolean("hasSms2fa", hasSms2fa)
            putString("loginUsername", requestInfoModel.username)
            putString("loginPassword", requestInfoModel.password)
            putBoolean("booleanFromTwitchGuard", booleanFromTwitchGuard)
            putBoolean("saveCredentials", saveCredentials)
        }
        val fragment = LoginFragment()
        fragmentRouter.addOrRecreateFragment(
            activity,
            fragment,
            "LoginFragment",
            extras
        )
    }

    fun showSignUpScreen(activity: FragmentActivity) {
        timeProfiler.startTimer("page_loaded_signup")
        val args = Bundle()
        val fragment = SignUpFragment()
        fragmentRouter.addOrRecreateFragmentWithTransition(
            activity,
            fragment,
            "SignUpFragment",
            args,
            R.anim.slide_in_from_right,
            R.anim.fade_out_fast,
            R.anim.fade_in_slow,
            R.anim.slide_out_to_right
        )
    }

    fun showReactivationScreen(activity: FragmentActivity, requestInfoModel: LoginRequestInfoModel) {
        val args = Bundle().apply {
            // The model is wrapped by Parceler to fit in the bundle, so the reader must unwrap it
            // with Parcels.unwrap under the same "loginRequestInfoModel" key.
            putParcelable("loginRequestInfoModel", Parcels.wrap(requestInfoModel))
        }
        val fragment = AccountReactivationFragment()
        fragmentRouter.addOrRecreateFragment(activity, fragment, "AccountReactivationFragmentTag", args)
    }
}
