package tv.twitch.android.app.core.router

import androidx.fragment.app.FragmentActivity

/**
 * Removes a mode's full-screen transition screen once it has shown.
 */
interface TransitionRouter {
    fun dismissTransition(activity: FragmentActivity)
}
