/*
 * Turns autohost settings interactions into PageViewTracker.uiInteraction events, all logged under
 * "channel_preferences". Taps use "tap" as the action, with "auto_hosting", "hosting_priority" or
 * "hosting_list" as the section. Switch toggles share trackAutohostSwitchToggled, which puts the
 * new state into the action slot as "on" or "off". Private extension functions map menu items and
 * priorities to fixed tracking strings; their when expressions have no else branch, so an unmapped
 * new value fails to compile.
 */
package tv.twitch.android.feature.channelprefs.autohost

import javax.inject.Inject
import tv.twitch.android.feature.channelprefs.autohost.main.AutohostMenuItem
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.autohost.pub.AutohostPriority

class AutohostingTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {
    fun trackAutohostingMenuItemTap(menuItem: AutohostMenuItem) {
        pageViewTracker.uiInteraction(
            "channel_preferences",
            "tap",
            "auto_hosting",
            menuItem.getItemNameForMenuItemTap()
        )
    }

    /**
     * For example, passing false sends ("channel_preferences", "off", "auto_hosting",
     * "auto_host_channels").
     */
    fun trackAutohostingEnabledToggled(isEnabled: Boolean) {
        trackAutohostSwitchToggled("auto_host_channels", isEnabled)
    }

    fun trackTeamAutohostEnabledToggled(isEnabled: Boolean) {
        trackAutohostSwitchToggled("host_team_channels", isEnabled)
    }

    fun trackPrerecordedAutohostEnabledToggled(isEnabled: Boolean) {
        trackAutohostSwitchToggled("host_prerecorded_videos", isEnabled)
    }

    /**
     * For example, Random sends ("channel_preferences", "tap", "hosting_priority", "random").
     */
    fun trackHostingPriorityTapped(priority: AutohostPriority) {
        pageViewTracker.uiInteraction(
            "channel_preferences",
            "tap",
            "hosting_priority",
            priority.getTrackingStringForPriority()
        )
    }

    /**
     * Only records that an add happened; no channel identity is included in the event.
     */
    fun trackChannelAddedToHostingList() {
        pageViewTracker.uiInteraction(
            "channel_preferences",
            "tap",
            "hosting_list",
            "added"
        )
    }

    private fun AutohostPriority.getTrackingStringForPriority() =
        when (this) {
            AutohostPriority.Ordered -> "ordered"
            AutohostPriority.Random -> "random"
        }

    /**
     * The on or off state replaces "tap" as the action, so all three toggle methods differ only in
     * settingName.
     */
    private fun trackAutohostSwitchToggled(settingName: String, isEnabled: Boolean) {
        pageViewTracker.uiInteraction(
            "channel_preferences",
            if (isEnabled) "on" else "off",
            "auto_hosting",
            settingName
        )
    }

    private fun AutohostMenuItem.getItemNameForMenuItemTap() =
        when (this) {
            AutohostMenuItem.HostingList -> "hosting_list"
            AutohostMenuItem.HostingPriority -> "hosting_priority"
        }

    companion object
}
