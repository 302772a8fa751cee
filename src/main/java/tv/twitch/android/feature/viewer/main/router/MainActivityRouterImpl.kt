package tv.twitch.android.feature.viewer.main.router

import android.app.Activity
import android.content.Intent
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.routers.MainActivityRouter

/**
 * Brings the main activity back to the front as it was left, with its screens and player; a new
 * one is started only when none is running.
 */
class MainActivityRouterImpl : MainActivityRouter {
    override fun expandMainActivity(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        activity.startActivity(intent)
    }
}
