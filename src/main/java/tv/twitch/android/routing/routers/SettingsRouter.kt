/*
 * Declares navigation within settings: opening settings at an optional destination, password
 * confirmation and change-password screens in show and hide pairs, and exits. Every showSettings
 * argument after activity defaults to null.
 */
package tv.twitch.android.routing.routers

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.settings.SettingsDestination

interface SettingsRouter {
    fun showSettings(activity: FragmentActivity, settingsDestination: SettingsDestination? = null, entryPoint: String? = null, medium: String? = null, context: String? = null, settingsExtras: SettingsExtras? = null)

    fun showPasswordConfirmation(activity: FragmentActivity, medium: String? = null)

    fun hidePasswordConfirmation(activity: FragmentActivity)

    fun showSecurityPrivacy(activity: FragmentActivity)

    fun showMainSettings(activity: FragmentActivity)

    fun showChangePassword(activity: FragmentActivity)

    fun dismissChangePassword(activity: FragmentActivity)

    /**
     * extras is an optional Intent, null when omitted.
     */
    fun exitCurrentScreen(activity: FragmentActivity, extras: Intent? = null)

    fun exitPhoneNumberSettingsAfterVerification(activity: FragmentActivity)
}
