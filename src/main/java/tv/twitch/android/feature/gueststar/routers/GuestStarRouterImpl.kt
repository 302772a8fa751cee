/*
 * Maps the public launch option onto the shared query option. It then starts
 * GuestStarParticipationActivity with that option and the entry point.
 */
package tv.twitch.android.feature.gueststar.routers

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.shared.gueststar.QueryOption
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

/**
 * Starts the participation activity, which looks the session up by the option it is given.
 */
class GuestStarRouterImpl @Inject constructor() : GuestStarRouter {
    override fun launchGuestStarParticipationFlow(
        fragmentActivity: FragmentActivity,
        launchOption: GuestStarRouter.LaunchOption,
        entryPoint: GuestStarGuestEntryPoint
    ) {
        // Each branch carries the channel id or channel name over unchanged. Because this when is
        // an expression with no else, a new LaunchOption case will not compile until it gets its
        // own branch.
        val queryOption = when (launchOption) {
            is GuestStarRouter.LaunchOption.ChannelId -> QueryOption.ChannelId(launchOption.channelId)
            is GuestStarRouter.LaunchOption.ChannelName -> QueryOption.ChannelName(launchOption.channelName)
        }
        fragmentActivity.startActivity(
            GuestStarParticipationActivity.buildIntent(fragmentActivity, queryOption, entryPoint)
        )
    }
}
