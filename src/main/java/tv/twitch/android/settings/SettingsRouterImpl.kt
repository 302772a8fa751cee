/*
 * Routes settings navigation: it launches SettingsActivity with optional extras, and inside an
 * activity it shows, pops and returns to settings fragments through the injected IFragmentRouter.
 * Fragments are found by string tag, so each show and its matching hide must use the same tag.
 * Leaving a screen either goes back through an activity that implements SettingsBackStack or pops
 * the support fragment back stack directly.
 */
package tv.twitch.android.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.settings.main.MainSettingsFragment
import tv.twitch.android.settings.securityprivacy.SecurityPrivacyFragment
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordFragment
import tv.twitch.android.shared.login.components.passwordconfirmation.PasswordConfirmationFragment
import tv.twitch.android.shared.settings.SettingsBackStack

class SettingsRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : SettingsRouter {

    override fun showSettings(
        activity: FragmentActivity,
        settingsDestination: SettingsDestination?,
        entryPoint: String?,
        medium: String?,
        context: String?,
        settingsExtras: SettingsExtras?
    ) {
        // Each argument is written only when it is non-null, so a null argument leaves its key
        // absent instead of storing null; the destination is stored as its enum ordinal, so the
        // stored value depends on SettingsDestination's declaration order.
        val intent = Intent(activity, SettingsActivity::class.java).apply {
            val extras = Bundle()
            settingsDestination?.let {
                extras.putInt("SettingsDestination", it.ordinal)
            }
            entryPoint?.let {
                extras.putString("EntryPoint", entryPoint)
            }
            medium?.let {
                extras.putString("medium", medium)
            }
            context?.let {
                extras.putString("context", context)
            }
            settingsExtras?.let {
                extras.putParcelable("settingsExtras", it)
            }
            putExtras(extras)
        }
        // The calling activity receives the settings result in onActivityResult under request code
        // 30.
        activity.startActivityForResult(intent, 30)
    }

    override fun showPasswordConfirmation(activity: FragmentActivity, medium: String?) {
        // When medium is null the bundle is still passed, just empty, rather than null.
        val params = Bundle().apply {
            medium?.let { putString("medium", medium) }
        }
        navigateToFragment(
            activity,
            PasswordConfirmationFragment(),
            "PasswordConfirmationFragmentTag",
            params
        )
    }

    override fun hidePasswordConfirmation(activity: FragmentActivity) {
        // Pops the confirmation and everything above it; this tag must match the one used in
        // showPasswordConfirmation.
        fragmentRouter.popBackStackToTagInclusive(activity, "PasswordConfirmationFragmentTag")

        // If nothing is left or the password confirmation was the landing settings fragment, finish the activity
        val currentFragment = fragmentRouter.getCurrentLandingFragment(activity)
        if (currentFragment == null || currentFragment.tag == "PasswordConfirmationFragmentTag") {
            activity.finish()
        }
    }

    override fun showSecurityPrivacy(activity: FragmentActivity) {
        // Uses the add-or-return path with no arguments, unlike the password screens, which go
        // through navigateToFragment.
        fragmentRouter.addOrReturnToFragment(activity, SecurityPrivacyFragment(), "SecurityPrivacyFragment", null)
    }

    override fun showMainSettings(activity: FragmentActivity) {
        fragmentRouter.addOrReturnToFragment(activity, MainSettingsFragment(), "MainSettingsFragment", null)
    }

    override fun showChangePassword(activity: FragmentActivity) {
        navigateToFragment(
            activity,
            ChangePasswordFragment(),
            SettingsDestination.ChangePassword.toString()
        )
    }

    override fun dismissChangePassword(activity: FragmentActivity) {
        fragmentRouter.popBackStackToTagInclusive(activity, SettingsDestination.ChangePassword.toString())
    }

    /**
     * Sends the password screens to addOrRecreateFragment; params defaults to null when the caller
     * has no arguments.
     */
    private fun navigateToFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        tag: String,
        params: Bundle? = null
    ) {
        fragmentRouter.addOrRecreateFragment(activity, fragment, tag, params)
    }

    override fun exitCurrentScreen(activity: FragmentActivity, extras: Intent?) {
        // An activity that keeps its own settings back stack receives the result extras; otherwise
        // only the fragment back stack is popped and extras is dropped.
        if (activity is SettingsBackStack) {
            activity.navigateSettingsBack(extras)
        } else {
            fragmentRouter.popBackStackIgnoringIllegalStateException(activity.supportFragmentManager)
        }
    }

    override fun exitPhoneNumberSettingsAfterVerification(activity: FragmentActivity) {
        // The PhoneNumberVerified flag reaches a caller only when the activity implements
        // SettingsBackStack, because the fallback path ignores the intent.
        val intent = Intent().apply {
            putExtra("PhoneNumberVerified", true)
        }
        exitCurrentScreen(activity, intent)
    }

}
