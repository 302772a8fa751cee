/*
 * Reports menu taps as UI interactions on the "channel_preferences" screen with the action "tap".
 * The sub-screen and the item name are both derived from the tapped menu item.
 */
package tv.twitch.android.feature.channelprefs.main

import javax.inject.Inject

import tv.twitch.android.shared.analytics.PageViewTracker

class ChannelPreferencesMainTracker @Inject constructor(
        private val pageViewTracker: PageViewTracker
) {
    /**
     * The parameter named destination is the tapped menu item, not a
     * ChannelPreferencesDestination.
     */
    fun trackChannelPreferencesMenuItemTap(destination: ChannelPreferencesMenuItem) {
        pageViewTracker.uiInteraction(
                "channel_preferences",
                "tap",
                subScreen = destination.getSubscreenForMenuItemTap(),
                itemName = destination.getItemNameForMenuItemTap()
        )
    }

    /**
     * Example: PartnerSettings gives subScreen "partner".
     */
    private fun ChannelPreferencesMenuItem.getSubscreenForMenuItemTap(): String = when (this) {
        ChannelPreferencesMenuItem.ChannelSettings -> "channel"
        ChannelPreferencesMenuItem.PartnerSettings -> "partner"
        ChannelPreferencesMenuItem.AffliateSettings -> "affiliate"
    }

    /**
     * This mapping gives the same strings as the sub-screen one, so PartnerSettings also gives
     * itemName "partner". Changing one mapping does not change the other.
     */
    private fun ChannelPreferencesMenuItem.getItemNameForMenuItemTap(): String = when (this) {
        ChannelPreferencesMenuItem.ChannelSettings -> "channel"
        ChannelPreferencesMenuItem.PartnerSettings -> "partner"
        ChannelPreferencesMenuItem.AffliateSettings -> "affiliate"
    }

    companion object
}
