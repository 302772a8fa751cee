package tv.twitch.android.feature.viewer.landing.profile

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Reports page views and taps for the profile tab under the page name "profile_tab".
 */
class ViewerProfileAnalytics @Inject constructor(
    private val pageViewTracker: PageViewTracker,
) {
    fun trackPageView() {
        pageViewTracker.pageView("profile_tab")
    }

    fun trackClick(clickItem: ClickItem) {
        pageViewTracker.uiInteraction(
            screenName = "profile_tab",
            interactionType = "tap",
            itemName = clickItem.trackingString,
        )
    }

    /**
     * Each trackingString is sent as the item name of a tap. Changing a string changes the reported
     * data, while renaming a constant does not.
     */
    enum class ClickItem(val trackingString: String) {
        MyChannel("my_channel"),
        Recaps("recaps"),
        ManageSchedule("manage_schedule"),
        CreatorDashboard("creator_dashboard"),
        StreamManager("stream_manager"),
        ChannelPreferences("channel_preferences"),
        Subscriptions("subscriptions"),
        Drops("drops"),
        Turbo("turbo"),
        AccountSettings("account_settings"),
        EditProfile("edit_profile"),
    }

    companion object
}
