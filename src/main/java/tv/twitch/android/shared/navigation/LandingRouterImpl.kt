package tv.twitch.android.shared.navigation

import android.app.Activity
import android.content.Intent
import tv.twitch.android.app.core.LandingActivity
import tv.twitch.android.routing.routers.LandingRouter

/**
 * Opens the landing screen, which routes to the app's first screen.
 */
class LandingRouterImpl : LandingRouter {
    override fun navigateToLandingScreen(activity: Activity) {
        activity.startActivity(Intent(activity, LandingActivity::class.java))
    }
}
