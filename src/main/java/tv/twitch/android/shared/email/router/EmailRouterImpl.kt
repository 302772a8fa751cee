/*
 * Opens the email dialogs and swaps the email settings screens through IFragmentRouter. Each
 * dialog gets its argument bundle first and is then handed to showDialogFragmentIfEmpty under a
 * fixed tag. Screen swaps name the tag being left and the tag being shown. The swaps chain
 * modification, then verify, then verified, then back to modification, so each swap's "from" tag
 * is the previous step's "to" tag. verifyEmailArgs builds the bundle shared by the verify dialog
 * and the verify screen.
 */
package tv.twitch.android.shared.email.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.email.addemailupsell.AddEmailUpsellDialogFragment
import tv.twitch.android.shared.email.emailmodification.ChangeEmailDialogFragment
import tv.twitch.android.shared.email.emailmodification.EmailModificationFragment
import tv.twitch.android.shared.email.verified.EmailVerifiedFragment
import tv.twitch.android.shared.email.verifyemail.VerifyAccountDialogFragment
import tv.twitch.android.shared.email.verifyemail.VerifyEmailFragment

/**
 * The argument keys are the ones the email dagger modules read back ("verifyAccountDestination",
 * "emailAddress", "shouldShowVerifyEmailSuccessfulScreen", "shouldGoBackToEmailVerifyScreen",
 * "fromBranchLink", "channelName"). The dialogs show once per tag; the settings screens are
 * pushed like the other settings pages.
 */
class EmailRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : EmailRouter {
    override fun showVerifyEmailDialog(activity: FragmentActivity, destination: EmailRouter.PostVerifyAccountDestination) {
        // Passes false for the success screen and no newEmail, so the bundle carries no
        // "emailAddress" key.
        showVerifyEmailDialog(activity, destination, false)
    }

    /**
     * newEmail is the address just saved; without it the dialog verifies the account's email.
     */
    fun showVerifyEmailDialog(
        activity: FragmentActivity,
        destination: EmailRouter.PostVerifyAccountDestination,
        shouldShowVerifyEmailSuccessfulScreen: Boolean,
        newEmail: String? = null
    ) {
        // The arguments are set before the router gets the fragment, so they are in place when the
        // dialog is created.
        val dialog = VerifyAccountDialogFragment().apply {
            arguments = verifyEmailArgs(destination, shouldShowVerifyEmailSuccessfulScreen, newEmail)
        }
        fragmentRouter.showDialogFragmentIfEmpty(activity, dialog, "VerifyAccountDialogFragmentTag")
    }

    override fun showVerifyEmailDialog(
        activity: FragmentActivity,
        destination: EmailRouter.PostVerifyAccountDestination,
        shouldShowVerifyEmailSuccessfulScreen: Boolean,
        fromBranchLink: Boolean,
        channelName: String?
    ) {
        val dialog = VerifyAccountDialogFragment().apply {
            // Builds the same bundle with no email and adds the branch-link keys; putString stores
            // a null channelName as null.
            arguments = verifyEmailArgs(destination, shouldShowVerifyEmailSuccessfulScreen, null).apply {
                putBoolean("fromBranchLink", fromBranchLink)
                putString("channelName", channelName)
            }
        }
        fragmentRouter.showDialogFragmentIfEmpty(activity, dialog, "VerifyAccountDialogFragmentTag")
    }

    /**
     * From the verify dialog, going back from the change dialog reopens the verify dialog.
     */
    fun showChangeEmailDialog(
        activity: FragmentActivity,
        destination: EmailRouter.PostVerifyAccountDestination,
        isFromVerifyEmailFlow: Boolean
    ) {
        // This bundle is built by hand, not by verifyEmailArgs, so it has no success-screen flag
        // and no email.
        val dialog = ChangeEmailDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("verifyAccountDestination", destination)
                putBoolean("shouldGoBackToEmailVerifyScreen", isFromVerifyEmailFlow)
            }
        }
        // Uses its own tag, separate from the verify dialog's tag.
        fragmentRouter.showDialogFragmentIfEmpty(activity, dialog, "ChangeEmailDialogFragmentTag")
    }

    fun replaceEmailModificationWithVerifyEmailScreen(activity: FragmentActivity, newEmail: String) {
        // Replaces the modification screen with the verify screen. The destination is always
        // Settings, the success screen flag is true, and the newly entered address is passed
        // along.
        fragmentRouter.replaceOrRecreateFragment(
            activity,
            VerifyEmailFragment(),
            "EmailModificationFragmentTag",
            "VerifyEmailFragmentTag",
            verifyEmailArgs(EmailRouter.PostVerifyAccountDestination.Settings, true, newEmail)
        )
    }

    fun replaceEmailVerifiedWithEmailModification(activity: FragmentActivity) {
        // Starts again from a fresh modification screen with an empty bundle.
        fragmentRouter.replaceOrRecreateFragment(
            activity,
            EmailModificationFragment(),
            "EmailVerifiedFragmentTag",
            "EmailModificationFragmentTag",
            Bundle()
        )
    }

    fun showVerifyEmailSuccessfulScreen(activity: FragmentActivity) {
        // Replaces the verify screen with the verified screen, which takes no arguments.
        fragmentRouter.replaceOrRecreateFragment(
            activity,
            EmailVerifiedFragment(),
            "VerifyEmailFragmentTag",
            "EmailVerifiedFragmentTag",
            Bundle()
        )
    }

    fun onEmailVerificationDone(activity: FragmentActivity) {
        // Ends the flow by popping the back stack or, going by the router's name, finishing the
        // activity.
        fragmentRouter.popBackStackOrFinishActivity(activity)
    }

    private fun verifyEmailArgs(
        destination: EmailRouter.PostVerifyAccountDestination,
        shouldShowVerifyEmailSuccessfulScreen: Boolean,
        newEmail: String?
    ) = Bundle().apply {
        putSerializable("verifyAccountDestination", destination)
        putBoolean("shouldShowVerifyEmailSuccessfulScreen", shouldShowVerifyEmailSuccessfulScreen)
        newEmail?.let { putString("emailAddress", it) }
    }

    override fun showEmailUpsell(activity: FragmentActivity, fromBranchLink: Boolean, channelName: String?) {
        val dialog = AddEmailUpsellDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromBranchLink", fromBranchLink)
                putString("channelName", channelName)
            }
        }
        // The upsell dialog takes only the branch-link keys.
        fragmentRouter.showDialogFragmentIfEmpty(activity, dialog, "AddEmailUpsellDialogFragmentTag")
    }

    /**
     * Sets only the destination (Settings). The verify screen gets no success flag and no email
     * here, unlike replaceEmailModificationWithVerifyEmailScreen.
     */
    override fun showEmailUnverifiedScreen(activity: FragmentActivity) {
        val args = Bundle().apply {
            putSerializable("verifyAccountDestination", EmailRouter.PostVerifyAccountDestination.Settings)
        }
        // Adds the screen with default transitions instead of replacing a tagged screen.
        fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, VerifyEmailFragment(), "VerifyEmailFragmentTag", args)
    }

    override fun showEmailVerifiedScreen(activity: FragmentActivity) {
        fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, EmailVerifiedFragment(), "EmailVerifiedFragmentTag", Bundle())
    }

    override fun showEmailModificationScreen(activity: FragmentActivity) {
        // Adds the screen with an empty bundle, like the verified screen above.
        fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, EmailModificationFragment(), "EmailModificationFragmentTag", Bundle())
    }
}
