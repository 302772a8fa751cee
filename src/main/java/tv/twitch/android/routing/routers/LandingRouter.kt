/*
 * Declares navigation to the landing screen from any plain Activity.
 */
package tv.twitch.android.routing.routers

import android.app.Activity

interface LandingRouter {
    fun navigateToLandingScreen(activity: Activity)
}
