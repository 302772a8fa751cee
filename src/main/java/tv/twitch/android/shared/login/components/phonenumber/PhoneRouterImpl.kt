package tv.twitch.android.shared.login.components.phonenumber

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.PhoneRouter

/**
 * Shows the phone number sign-up dialog, unless one is already showing under its tag.
 */
class PhoneRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : PhoneRouter {
    override fun navigateToPhoneVerification(activity: FragmentActivity) {
        fragmentRouter.showDialogFragmentIfEmpty(activity, PhoneNumberSignUpFragment(), "PhoneNumberSignUpFragmentTag")
    }
}
