/*
 * Drives the forgot-password flow by handing fresh fragment instances to an injected
 * IFragmentRouter under fixed tag strings, with arguments packed into a Bundle. Most steps carry a
 * PostConfirmationDestination so later screens know where the flow ends. The tags double as
 * back-stack markers: the confirmation and completion steps first pop back to the entry step's tag
 * inclusively, then add themselves, so those screens take the place of the earlier steps on the
 * back stack. Bundle keys here must match the keys each fragment reads.
 */
package tv.twitch.android.shared.login.components

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.login.components.contactsupport.ContactSupportFragment
import tv.twitch.android.shared.login.components.forgotpassword.confirmation.ForgotPasswordConfirmationFragment
import tv.twitch.android.shared.login.components.forgotpassword.entry.ForgotPasswordEntryFragment
import tv.twitch.android.shared.login.components.forgotpassword.priviledgeduser.ForgotPasswordPrivilegedUserFragment
import tv.twitch.android.shared.login.components.forgotpassword.username.ForgotPasswordUsernameFragment
import tv.twitch.android.shared.login.components.models.PasswordResetAccount
import tv.twitch.android.shared.login.components.passwordreset.PasswordResetCompletionFragment

/**
 * Holds no state besides the injected router, so one shared instance serves every activity passed
 * in.
 */
@Singleton
class ForgotPasswordRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) {

    /**
     * The entry step goes through addOrRecreateFragment, while the username, support, confirmation
     * and completion steps use addOrReturnToFragment.
     */
    fun showInitialStep(activity: FragmentActivity, destination: PostConfirmationDestination) {
        // The tag "ForgotPasswordEntryFragment" is the one the confirmation and completion steps
        // pop to, so renaming it here breaks those pops.
        fragmentRouter.addOrRecreateFragment(activity,
            ForgotPasswordEntryFragment(),
            "ForgotPasswordEntryFragment",
            Bundle().apply {
                // Enum constants are Serializable, which is why the destination goes in with
                // putSerializable rather than as a string.
                putSerializable(
                    "forgotPasswordDestination",
                    destination
                )
            })
    }

    fun showUsernameStep(
        activity: FragmentActivity,
        destination: PostConfirmationDestination,
        passwordResetAccount: PasswordResetAccount
    ) {
        // The tag "ForgotPasswordUsernameFragment" is the one popUsernameStep pops to.
        fragmentRouter.addOrReturnToFragment(activity,
            ForgotPasswordUsernameFragment(),
            "ForgotPasswordUsernameFragment",
            Bundle().apply {
                // PasswordResetAccount is stored as a Parcelable, so it must stay Parcelable for
                // this call to compile.
                putParcelable(
                    "passwordResetAccount",
                    passwordResetAccount
                )
                putSerializable(
                    "forgotPasswordDestination",
                    destination
                )
            })
    }

    /**
     * isPrivileged defaults to false, so callers that omit it get the ordinary support screen
     * arguments.
     */
    fun showContactSupport(activity: FragmentActivity, isPrivileged: Boolean = false) {
        fragmentRouter.addOrReturnToFragment(activity,
            ContactSupportFragment(),
            "ContactSupportFragment",
            Bundle().apply {
                putBoolean(
                    "isPrivileged",
                    isPrivileged
                )
            })
    }

    fun showConfirmationStep(
        activity: FragmentActivity,
        destination: PostConfirmationDestination,
        passwordResetAccount: PasswordResetAccount,
        user: String? = null
    ) {
        // The pop runs before the add, so the entry step and everything stacked above it are gone
        // by the time the confirmation fragment is added.
        fragmentRouter.popBackStackToTagInclusive(
            activity,
            "ForgotPasswordEntryFragment"
        )
        fragmentRouter.addOrReturnToFragment(activity,
            ForgotPasswordConfirmationFragment(),
            "ForgotPasswordConfirmationFragment",
            Bundle().apply {
                putParcelable(
                    "passwordResetAccount",
                    passwordResetAccount
                )
                // user defaults to null and is stored as-is; putString accepts a null value.
                putString(
                    "user",
                    user
                )
                putSerializable(
                    "forgotPasswordDestination",
                    destination
                )
            })
    }

    fun showPasswordResetCompletionStep(
        activity: FragmentActivity,
        destination: PostConfirmationDestination,
        username: String,
        userProfileImageUrl: String,
        passwordResetToken: String
    ) {
        // Same inclusive pop to the entry tag as the confirmation step, so whichever of the two
        // runs last replaces the earlier flow.
        fragmentRouter.popBackStackToTagInclusive(
            activity,
            "ForgotPasswordEntryFragment"
        )
        fragmentRouter.addOrReturnToFragment(activity,
            PasswordResetCompletionFragment(),
            "PasswordResetCompletionFragment",
            Bundle().apply {
                // This step stores the username under the same "user" key as the confirmation
                // step.
                putString(
                    "user",
                    username
                )
                putString(
                    "profileImageUrl",
                    userProfileImageUrl
                )
                putString(
                    "passwordResetToken",
                    passwordResetToken
                )
                putSerializable(
                    "forgotPasswordDestination",
                    destination
                )
            })
    }

    /**
     * Added with addOrRecreateFragment like the entry step, and it carries only the destination.
     */
    fun showPrivilegedUserStep(activity: FragmentActivity, destination: PostConfirmationDestination) {
        fragmentRouter.addOrRecreateFragment(activity,
            ForgotPasswordPrivilegedUserFragment(),
            "ForgotPasswordPrivilegedUserFragment",
            Bundle().apply {
                putSerializable(
                    "forgotPasswordDestination",
                    destination
                )
            })
    }

    fun popUsernameStep(activity: FragmentActivity) {
        // Uses the tag set in showUsernameStep; the pop is inclusive, so the username fragment
        // itself is removed too.
        fragmentRouter.popBackStackToTagInclusive(
            activity,
            "ForgotPasswordUsernameFragment"
        )
    }

    /**
     * The two places a finished reset can lead to, passed through every step via the
     * "forgotPasswordDestination" key.
     */
    enum class PostConfirmationDestination {
        Login, MainSettings
    }
}
