package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

/**
 * Opens the screens that add, verify or change the user's email address.
 */
interface EmailRouter {
    /**
     * Where the user goes once the email address is verified.
     */
    enum class PostVerifyAccountDestination {
        ChatInputBox,
        Discover,
        HomePage,
        Onboarding,
        Settings,
        Whisper
    }

    fun showVerifyEmailDialog(activity: FragmentActivity, destination: PostVerifyAccountDestination)

    /**
     * The onboarding form: [fromBranchLink] and [channelName] are handed on to the onboarding that
     * follows the verification.
     */
    fun showVerifyEmailDialog(
        activity: FragmentActivity,
        destination: PostVerifyAccountDestination,
        shouldShowVerifyEmailSuccessfulScreen: Boolean,
        fromBranchLink: Boolean,
        channelName: String?
    )

    fun showEmailUpsell(activity: FragmentActivity, fromBranchLink: Boolean = false, channelName: String? = null)

    fun showEmailUnverifiedScreen(activity: FragmentActivity)

    fun showEmailVerifiedScreen(activity: FragmentActivity)

    fun showEmailModificationScreen(activity: FragmentActivity)
}
