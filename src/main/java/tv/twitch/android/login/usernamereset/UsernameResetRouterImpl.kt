/*
 * Each screen method builds a fresh Bundle holding one string, creates a new fragment, and passes
 * both with a fixed tag to addOrRecreateFragment. The logged-out screen is left to
 * LoginRouterImpl.
 */
package tv.twitch.android.login.usernamereset

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.login.LoginRouterImpl
import tv.twitch.android.login.login.LoginFragment
import tv.twitch.android.login.usernamereset.change.UsernameResetChangeNameFragment
import tv.twitch.android.login.usernamereset.success.UsernameResetSuccessFragment
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Moves between the steps of the username reset: introduction, change, success, and back to the
 * login or logged-out screen. The reset token and the username travel in the fragment arguments.
 */
class UsernameResetRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val loginRouter: LoginRouterImpl
) {
    /**
     * Only the token is put here, so in the change-name step the module's username provider finds
     * no USERNAME and yields an empty string.
     */
    fun showUsernameChangeScreen(activity: FragmentActivity, resetToken: String) {
        val args = Bundle().apply { putString(RESET_TOKEN, resetToken) }
        fragmentRouter.addOrRecreateFragment(activity, UsernameResetChangeNameFragment(), "UsernameResetChangeNameFragment", args)
    }

    fun showUsernameResetSuccessScreen(activity: FragmentActivity, username: String) {
        val args = Bundle().apply { putString(USERNAME, username) }
        fragmentRouter.addOrRecreateFragment(activity, UsernameResetSuccessFragment(), "UsernameResetSuccessFragment", args)
    }

    /**
     * The key here is the literal "loginUsername", not one of the companion constants.
     */
    fun showLoginScreenWithUsername(activity: FragmentActivity, username: String) {
        val args = Bundle().apply { putString("loginUsername", username) }
        fragmentRouter.addOrRecreateFragment(activity, LoginFragment(), "LoginFragment", args)
    }

    fun showLogoutScreen(activity: FragmentActivity) {
        loginRouter.showLoggedOutScreen(activity, null)
    }

    /**
     * These are the keys that UsernameResetFragmentsModule's providers read back, so renaming one
     * here changes what both sides use.
     */
    companion object {
        const val RESET_TOKEN = "resetToken"
        const val USERNAME = "username"
    }
}
