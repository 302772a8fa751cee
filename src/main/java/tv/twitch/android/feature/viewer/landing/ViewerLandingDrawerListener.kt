/*
 * Keeps back handling and analytics in step with the following drawer. Opening enables the
 * back-press callback and reports the opening with its interaction type. Closing disables the
 * callback and reports the close. The activity's interaction-type field is used up on each open
 * and cleared on each close.
 */
package tv.twitch.android.feature.viewer.landing

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import tv.twitch.android.feature.viewer.landing.followingdrawer.FollowingDrawerViewModel

internal class ViewerLandingDrawerListener(
    private val onDrawerClosedCallback: ViewerLandingDrawerClosedCallback,
    private val activity: ViewerLandingActivity
) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        onDrawerClosedCallback.isEnabled = true

        // With no interaction type set beforehand, the drawer was opened by a swipe gesture
        val openDrawerInteractionType = activity.openDrawerInteractionType
        activity.openDrawerInteractionType = openDrawerInteractionType ?: "swipe"
        activity.drawerViewModel.pushEvent(FollowingDrawerViewModel.Event.DrawerOpened(activity.openDrawerInteractionType))
        // Cleared so that the next open without a preset type is reported as a swipe again.
        activity.openDrawerInteractionType = null
    }

    override fun onDrawerClosed(drawerView: View) {
        onDrawerClosedCallback.isEnabled = false
        activity.drawerViewModel.pushEvent(FollowingDrawerViewModel.Event.DrawerClosed)
        activity.openDrawerInteractionType = null
    }
}
