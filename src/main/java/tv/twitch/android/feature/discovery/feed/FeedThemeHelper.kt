package tv.twitch.android.feature.discovery.feed

import android.app.Activity
import android.graphics.Color
import javax.inject.Inject

/**
 * The feed plays full-bleed video: while it shows, the activity's status and navigation bars are
 * black, and they get their earlier colours back when it stops or the full player opens.
 */
class FeedThemeHelper @Inject constructor() {
    private var savedBarColors: Pair<Int, Int>? = null

    fun setupTheming(activity: Activity) {
        val window = activity.window ?: return
        if (savedBarColors == null) {
            savedBarColors = window.statusBarColor to window.navigationBarColor
        }
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
    }

    fun teardownTheming(activity: Activity) {
        val window = activity.window ?: return
        savedBarColors?.let { (statusBarColor, navigationBarColor) ->
            window.statusBarColor = statusBarColor
            window.navigationBarColor = navigationBarColor
        }
        savedBarColors = null
    }
}
