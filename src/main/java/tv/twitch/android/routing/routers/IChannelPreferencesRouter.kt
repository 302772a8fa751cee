/*
 * Launches channel preferences from a fragment activity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface IChannelPreferencesRouter {
    fun launchChannelPreferences(activity: FragmentActivity)
}
