/*
 * Declares how to start the guest star join flow from an activity, for a host given either by
 * channel id or by channel name, and records the entry point that started it.
 */
package tv.twitch.android.shared.gueststar.pub

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

interface GuestStarRouter {
    /**
     * The host whose guest star session the user joins.
     */
    sealed class LaunchOption {
        data class ChannelId(val channelId: String) : LaunchOption()

        data class ChannelName(val channelName: String) : LaunchOption()
    }

    fun launchGuestStarParticipationFlow(
        fragmentActivity: FragmentActivity,
        launchOption: LaunchOption,
        entryPoint: GuestStarGuestEntryPoint
    )
}
