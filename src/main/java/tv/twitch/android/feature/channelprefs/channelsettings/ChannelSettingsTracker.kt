/*
 * Reports taps on channel settings entries as UI interactions under a fixed screen name and
 * section, naming the tapped entry with a fixed analytics string.
 */
package tv.twitch.android.feature.channelprefs.channelsettings

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

class ChannelSettingsTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {

    fun trackChannelPreferencesMenuItemTap(menuItem: ChannelSettingsMenuItem) {
        pageViewTracker.uiInteraction(
            screenName = "channel_preferences",
            interactionType = "tap",
            sectionHeader = "channel",
            itemName = getItemNameForMenuItemTap(menuItem)
        )
    }

    /**
     * Each item gets a distinct name, for example Raids gives "raids" and RaidsWithOptions gives
     * "raids_with_options", so taps on the two raid variants are counted apart.
     */
    private fun getItemNameForMenuItemTap(menuItem: ChannelSettingsMenuItem): String {
        return when (menuItem) {
            ChannelSettingsMenuItem.AutoHosting -> "auto_hosting"
            ChannelSettingsMenuItem.Raids -> "raids"
            ChannelSettingsMenuItem.RaidsWithOptions -> "raids_with_options"
        }
    }

    companion object
}
