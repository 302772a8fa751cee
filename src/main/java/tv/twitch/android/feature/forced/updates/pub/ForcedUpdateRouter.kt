/*
 * Opens the forced update screen in the given activity.
 */
package tv.twitch.android.feature.forced.updates.pub

import androidx.fragment.app.FragmentActivity

interface ForcedUpdateRouter {
    fun showForcedUpdate(activity: FragmentActivity)
}
