/*
 * Shows the debug settings dialog from a fragment activity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface DebugRouter {
    fun showDebugSettingsDialog(activity: FragmentActivity)
}
