/*
 * Declares one call that opens the Irl broadcast screen; medium may be null.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface IrlBroadcastRouter {
    fun showIrlBroadcast(activity: FragmentActivity, medium: String?)
}
