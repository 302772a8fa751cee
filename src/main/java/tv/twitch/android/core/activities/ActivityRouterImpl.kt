package tv.twitch.android.core.activities

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.routing.routers.ActivityRouter

/**
 * Hands a link of the app's own host back to the app: the activity that takes the link's view
 * action in this package opens it.
 */
class ActivityRouterImpl : ActivityRouter {
    override fun startActionViewActivityForUrl(activity: FragmentActivity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName)
        activity.startActivity(intent)
    }
}
