/*
 * Declares one call that shows the notification center from a FragmentActivity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface NotificationCenterRouter {
    fun showNotificationCenter(activity: FragmentActivity)
}
