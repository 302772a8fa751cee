package tv.twitch.android.feature.profile.home

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper

/**
 * Sends profile home analytics. Every tap event uses the "profile_home" context and "tap"
 * interaction.
 */
class ProfileHomeTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val profileTrackerHelper: ProfileTrackerHelper
) {

    /**
     * Optional referrer details and live state default to null when the caller has none.
     */
    fun trackPageView(
        userId: Int, channelName: String, referrer: String? = null, referrerType: String? = null,
        isLive: Boolean? = null
    ) {
        pageViewTracker.pageView(
            screenName = "channel_home",
            navDetail = referrerType,
            referrer = referrer,
            channelName = channelName,
            channelID = userId,
            isLive = isLive
        )
    }

    /**
     * getScreenName must not return null for userId, or the `!!` throws. Hero and top video taps
     * differ only in navReferrer, "carousel" versus "featured".
     */
    fun trackHeroItemTap(userId: Int, contentId: String, position: Int) {
        pageViewTracker.uiInteraction(
            navDetail = profileTrackerHelper.getScreenName(userId)!!,
            interaction = "tap",
            context = "profile_home",
            element = "video_cell",
            navReferrer = "carousel",
            navPrimarySlotIndex = position,
            channelID = userId,
            contentID = contentId
        )
    }

    fun trackTopVideoItemTap(userId: Int, contentId: String, position: Int) {
        pageViewTracker.uiInteraction(
            navDetail = profileTrackerHelper.getScreenName(userId)!!,
            interaction = "tap",
            context = "profile_home",
            element = "video_cell",
            navReferrer = "featured",
            navPrimarySlotIndex = position,
            channelID = userId,
            contentID = contentId
        )
    }

    /**
     * Category taps send the game name as target, with no channel or content ID.
     */
    fun trackCategoryTap(userId: Int, gameName: String, position: Int) {
        pageViewTracker.uiInteraction(
            navDetail = profileTrackerHelper.getScreenName(userId)!!,
            interaction = "tap",
            context = "profile_home",
            element = "game_cell",
            target = gameName,
            navPrimarySlotIndex = position
        )
    }

    /**
     * The live flag is sent as the string "live" or "offline", not as a boolean.
     */
    fun trackOtherStreamerTap(userId: Int, profileName: String, isLive: Boolean) {
        pageViewTracker.uiInteraction(
            navDetail = profileTrackerHelper.getScreenName(userId)!!,
            interaction = "tap",
            context = "profile_home",
            element = "profile_button",
            target = profileName,
            channelID = userId,
            isLive = if (isLive) "live" else "offline"
        )
    }
}
