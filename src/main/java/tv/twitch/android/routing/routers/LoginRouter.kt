/*
 * Declares three ways to reach login: a prompt dialog, the login activity and the login screen;
 * omitted prompt extras default to a new empty Bundle.
 */
package tv.twitch.android.routing.routers

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.login.LoginSource

interface LoginRouter {
    fun showLoginPromptDialog(activity: Activity, source: LoginSource, extras: Bundle = Bundle())

    fun showLoginActivity(activity: Activity, source: LoginSource?, extras: Bundle)

    fun showLoginScreen(activity: FragmentActivity, fromPasswordReset: Boolean = false)
}
