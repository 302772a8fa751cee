/*
 * Starts a view-action activity for a URL string from a fragment activity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface ActivityRouter {
    fun startActionViewActivityForUrl(activity: FragmentActivity, url: String)
}
