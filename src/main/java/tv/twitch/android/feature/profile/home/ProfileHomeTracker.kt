/*
 * Sends profile home analytics through PageViewTracker: one page view at location "channel_home"
 * and tap interactions under sub-screen "profile_home". Each tap method resolves the screen name
 * per user with ProfileTrackerHelper before building the event. The tap methods differ only in
 * item name, section header and which optional fields they fill.
 */
package tv.twitch.android.feature.profile.home

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper

class ProfileHomeTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val profileTrackerHelper: ProfileTrackerHelper
) {

    fun trackPageView(
        userId: Int, channelName: String, referrer: String? = null, referrerType: String? = null,
        isLive: Boolean? = null
    ) {
        // referrer is sent as medium and referrerType as content; both, like isLive, default to
        // null when the caller omits them.
        pageViewTracker.pageView(
            location = "channel_home",
            medium = referrer,
            content = referrerType,
            channelName = channelName,
            channelId = userId,
            isFollowing = isLive
        )
    }

    /**
     * getScreenName must not return null for userId, or the `!!` throws. Hero and top video taps
     * differ only in sectionHeader, "carousel" versus "featured".
     */
    fun trackHeroItemTap(userId: Int, contentId: String, position: Int) {
        pageViewTracker.uiInteraction(
            screenName = profileTrackerHelper.getScreenName(userId)!!,
            interactionType = "tap",
            subScreen = "profile_home",
            itemName = "video_cell",
            sectionHeader = "carousel",
            cellIndex = position,
            targetUserId = userId,
            contentId = contentId
        )
    }

    /**
     * The `!!` on the screen name applies here as well, so a null screen name throws before
     * anything is sent.
     */
    fun trackTopVideoItemTap(userId: Int, contentId: String, position: Int) {
        pageViewTracker.uiInteraction(
            screenName = profileTrackerHelper.getScreenName(userId)!!,
            interactionType = "tap",
            subScreen = "profile_home",
            itemName = "video_cell",
            sectionHeader = "featured",
            cellIndex = position,
            targetUserId = userId,
            contentId = contentId
        )
    }

    /**
     * Category taps send the game name as cellName and carry no target user or content id.
     */
    fun trackCategoryTap(userId: Int, gameName: String, position: Int) {
        pageViewTracker.uiInteraction(
            screenName = profileTrackerHelper.getScreenName(userId)!!,
            interactionType = "tap",
            subScreen = "profile_home",
            itemName = "game_cell",
            cellName = gameName,
            cellIndex = position
        )
    }

    /**
     * isLive becomes activeStatus "live" or "offline", the profile name goes in cellName, and the
     * same userId fills both the screen lookup and targetUserId.
     */
    fun trackOtherStreamerTap(userId: Int, profileName: String, isLive: Boolean) {
        pageViewTracker.uiInteraction(
            screenName = profileTrackerHelper.getScreenName(userId)!!,
            interactionType = "tap",
            subScreen = "profile_home",
            itemName = "profile_button",
            cellName = profileName,
            targetUserId = userId,
            activeStatus = if (isLive) "live" else "offline"
        )
    }
}
