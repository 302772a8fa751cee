package tv.twitch.android.shared.email.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.email.addemailupsell.AddEmailUpsellDialogFragment
import tv.twitch.android.shared.email.emailmodification.EmailModificationFragment
import tv.twitch.android.shared.email.verified.EmailVerifiedFragment
import tv.twitch.android.shared.email.verifyemail.VerifyAccountDialogFragment
import tv.twitch.android.shared.email.verifyemail.VerifyEmailFragment

/**
 * The argument keys are the ones the email dagger modules read back ("verifyAccountDestination",
 * "fromBranchLink", "channelName"). The dialogs show once per tag; the settings screens are
 * pushed like the other settings pages.
 */
class EmailRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : EmailRouter {
    override fun showVerifyEmailDialog(activity: FragmentActivity, destination: EmailRouter.PostVerifyAccountDestination) {
        val dialog = VerifyAccountDialogFragment().apply {
            arguments = Bundle().apply { putSerializable("verifyAccountDestination", destination) }
        }
        fragmentRouter.showDialogFragmentIfEmpty(activity, dialog, "VerifyAccountDialogFragmentTag")
    }

    override fun showEmailUpsell(activity: FragmentActivity, fromBranchLink: Boolean, channelName: String?) {
        val dialog = AddEmailUpsellDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromBranchLink", fromBranchLink)
                putString("channelName", channelName)
            }
        }
        fragmentRouter.showDialogFragmentIfEmpty(activity, dialog, "AddEmailUpsellDialogFragmentTag")
    }

    override fun showEmailUnverifiedScreen(activity: FragmentActivity) {
        val args = Bundle().apply {
            putSerializable("verifyAccountDestination", EmailRouter.PostVerifyAccountDestination.Settings)
        }
        fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, VerifyEmailFragment(), "VerifyEmailFragmentTag", args)
    }

    override fun showEmailVerifiedScreen(activity: FragmentActivity) {
        fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, EmailVerifiedFragment(), "EmailVerifiedFragmentTag", Bundle())
    }

    override fun showEmailModificationScreen(activity: FragmentActivity) {
        fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, EmailModificationFragment(), "EmailModificationFragmentTag", Bundle())
    }
}
