package tv.twitch.android.feature.notification.center

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NotificationCenterRouter

/**
 * Shows the notification center in the activity's content, or returns to it where it is already
 * on the back stack.
 */
class NotificationCenterRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : NotificationCenterRouter {
    override fun showNotificationCenter(activity: FragmentActivity) {
        fragmentRouter.addOrReturnToFragment(activity, NotificationCenterContainerFragment(), NOTIFICATION_CENTER_TAG, null)
    }

    private companion object {
        const val NOTIFICATION_CENTER_TAG = "NotificationCenterContainerFragment"
    }
}
