package tv.twitch.android.broadcast.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.broadcast.activity.BroadcastActivity
import tv.twitch.android.routing.routers.BroadcastRouter

/**
 * Opens the broadcast activity; the medium and args travel as its intent extras.
 */
class BroadcastRouterImpl : BroadcastRouter {
    override fun showBroadcast(activity: FragmentActivity, medium: String?, args: Bundle?) {
        BroadcastActivity.create(activity, medium, args)
    }
}
