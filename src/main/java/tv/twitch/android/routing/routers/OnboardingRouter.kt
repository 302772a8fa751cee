/*
 * Declares showing and popping onboarding; callers may omit userSignedIn, which defaults to false,
 * and channel, which defaults to null.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface OnboardingRouter {
    fun showOnboarding(activity: FragmentActivity, userSignedIn: Boolean = false, channel: String? = null)

    fun popOnboarding(activity: FragmentActivity)
}
