/*
 * Opens each screen of the two-factor authentication enable, verify, phone-sync and disable flows
 * by handing a new fragment, a tag and an optional argument Bundle to the injected
 * IFragmentRouter, and closes a flow by popping the back stack to a tag. Arguments go in as
 * strings under fixed keys, Booleans included, so receiving screens get text rather than Boolean
 * values. Only the education screen is reached through the TwoFactorAuthRouter interface; the
 * other methods are public on this class alone, so callers such as the phone-number presenter
 * depend on the concrete type.
 */
package tv.twitch.android.shared.login.components.twofactorauth.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TwoFactorAuthRouter
import tv.twitch.android.shared.login.components.twofactorauth.disable.success.DisableTwoFactorAuthSuccessFragment
import tv.twitch.android.shared.login.components.twofactorauth.enable.education.EnableTwoFactorAuthEducationFragment
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthFragment
import tv.twitch.android.shared.login.components.twofactorauth.enable.success.EnableTwoFactorAuthSuccessFragment
import tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber.UpdateContactPhoneNumberFragment
import tv.twitch.android.shared.login.components.twofactorauth.verify.VerifyTwoFactorAuthFragment

class TwoFactorAuthRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : TwoFactorAuthRouter {

    /**
     * Tags the education fragment with the enable-destination string, the same tag
     * popEnable2FAFlow pops to, so this screen is the point the enable flow unwinds to.
     */
    override fun showEnableTwoFactorAuthenticationEducation(fragmentActivity: FragmentActivity) {
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity,
            EnableTwoFactorAuthEducationFragment(),
            SettingsDestination.TwoFactorAuthenticationEnable.toString(),
            null
        )
    }

    fun showEnableTwoFactorAuthentication(
        fragmentActivity: FragmentActivity,
        twoFactorErrorMessage: String? = null,
        shouldReAuth: Boolean? = null
    ) {
        val args = Bundle()
        args.putString("twoFactorErrorMessage", twoFactorErrorMessage)
        // Stored as text via toString on a nullable Boolean: true gives "true", false gives
        // "false", and the default null gives the four-character string "null" rather than a
        // missing entry.
        args.putString("shouldReAuth", shouldReAuth.toString())
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity,
            EnableTwoFactorAuthFragment(),
            "EnableTwoFactorAuthFragmentTag",
            args
        )
    }

    fun showVerifyTwoFactorAuthentication(
        fragmentActivity: FragmentActivity,
        phoneNumber: String,
        shouldSyncPhoneNumber: Boolean
    ) {
        val args = Bundle()
        args.putString("2faPhoneNumber", phoneNumber)
        // The flag is a non-null Boolean here, so the stored text is always "true" or "false".
        args.putString("shouldSyncPhoneNumber", shouldSyncPhoneNumber.toString())

        fragmentRouter.addOrRecreateFragment(
            fragmentActivity,
            VerifyTwoFactorAuthFragment(),
            "VerifyTwoFactorAuthFragmentTag",
            args
        )
    }

    fun showEnableTwoFactorAuthenticationSuccess(fragmentActivity: FragmentActivity) {
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity,
            EnableTwoFactorAuthSuccessFragment(),
            "EnableTwoFactorAuthSuccessFragmentTag",
            null
        )
    }

    fun showDisableTwoFactorAuthenticationSuccess(fragmentActivity: FragmentActivity) {
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity,
            DisableTwoFactorAuthSuccessFragment(),
            "DisableTwoFactorAuthSuccessFragmentTag",
            null
        )
    }

    fun showUpdateContactPhoneNumber(fragmentActivity: FragmentActivity, phoneNumber: String?) {
        val args = Bundle()
        // A null number leaves the Bundle empty rather than storing a null entry; the key is the
        // same string as the @Named qualifier on the presenter's phone-number parameter.
        phoneNumber?.let {
            args.putString("2faPhoneNumber", it)
        }
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity,
            UpdateContactPhoneNumberFragment(),
            "UpdateContactPhoneNumberFragmentTag",
            args
        )
    }

    fun popEnable2FAFlow(fragmentActivity: FragmentActivity) {
        popTwoFactorAuthFlowInclusive(fragmentActivity, SettingsDestination.TwoFactorAuthenticationEnable.toString())
    }

    fun popDisable2FAFlow(fragmentActivity: FragmentActivity) {
        popTwoFactorAuthFlowInclusive(fragmentActivity, SettingsDestination.TwoFactorAuthenticationDisable.toString())
    }

    /**
     * Both pop methods funnel here, so the enable and disable flows differ only in the tag they
     * unwind to.
     */
    private fun popTwoFactorAuthFlowInclusive(activity: FragmentActivity, fragmentTag: String) {
        fragmentRouter.popBackStackToTagInclusive(activity, fragmentTag)
    }
}
