package tv.twitch.android.feature.profile

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper

/**
 * Reports a tap on a profile tab: the tab chosen and the tab it was chosen from.
 */
class ProfilePagerTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val profileTrackerHelper: ProfileTrackerHelper
) {
    fun trackProfileTap(selectedTab: String, previousTab: String, channelId: Int) {
        pageViewTracker.uiInteraction(
            screenName = profileTrackerHelper.getScreenName(channelId),
            interactionType = "tap",
            subScreen = previousTab,
            itemName = selectedTab,
            targetUserId = channelId
        )
    }
}
