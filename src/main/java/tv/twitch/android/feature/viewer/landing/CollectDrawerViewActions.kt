/*
 * Turns following-drawer view actions into navigation. Live and offline channel actions first
 * close the start-side drawer. A live channel then opens the theatre player and an offline one
 * opens the channel profile, both tagging the referrer with the parent of the current navigation
 * path. Scroll-to-top actions are ignored here.
 */
package tv.twitch.android.feature.viewer.landing

import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import tv.twitch.android.feature.viewer.landing.followingdrawer.FollowingDrawerViewModel
import tv.twitch.android.models.FollowingDrawer
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.routing.routers.NavTagManager

/**
 * Declared as Nothing, so it never returns normally; it keeps collecting until the coroutine is
 * cancelled or collection throws.
 */
internal suspend fun collectDrawerViewActions(activity: ViewerLandingActivity): Nothing =
    activity.drawerViewModel.viewActions.collect { action ->
        when (action) {
            is FollowingDrawerViewModel.Action.NavigateToLiveChannel -> {
                activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
                activity.navigator.navigateTo(activity,
                    NavigationDestination.Theatre(
                        PartialStreamModel.fromChannelId(action.channelId.toInt()),
                        bundleOf("trackingId" to action.itemTrackingId),
                        appReferrer = FollowingDrawer(NavTagManager.getCurrentPath()?.parent)
                    )
                )
            }
            is FollowingDrawerViewModel.Action.NavigateToOfflineChannel -> {
                activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
                activity.navigator.navigateTo(activity,
                    NavigationDestination.ChannelProfile(
                        channelLaunchOption = NavigationDestination.ChannelProfile.LaunchOption.ChannelId(action.channelId),
                        appReferrer = FollowingDrawer(NavTagManager.getCurrentPath()?.parent)
                    )
                )
            }
            is FollowingDrawerViewModel.Action.ScrollToTop -> Unit
        }
    }
