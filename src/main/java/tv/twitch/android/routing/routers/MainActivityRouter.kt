/*
 * Declares one call that expands the main activity from any Activity.
 */
package tv.twitch.android.routing.routers

import android.app.Activity

interface MainActivityRouter {
    fun expandMainActivity(activity: Activity)
}
