/*
 * Declares one call that navigates to phone verification from a FragmentActivity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface PhoneRouter {
    fun navigateToPhoneVerification(activity: FragmentActivity)
}
