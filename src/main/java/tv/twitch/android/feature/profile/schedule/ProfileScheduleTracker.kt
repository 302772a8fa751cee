package tv.twitch.android.feature.profile.schedule

import javax.inject.Inject

import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper

/**
 * Page views and UI interactions are reported under two different IDs.
 */
private const val PAGE_VIEW_TRACK_ID = "channel_schedule"
private const val UI_INTERACTION_TRACK_ID = "profile_schedule"

/**
 * Tracker class to send events for profile schedule view
 */
class ProfileScheduleTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val profileTrackerHelper: ProfileTrackerHelper
) {
    /** Send a page view event */
    fun trackPageView(
        accountId: Int,
        channelName: String,
        isInVacation: Boolean? = null
    ) {
        // The page view ID is used as the location. isInVacation is passed through as given and
        // may be null.
        pageViewTracker.pageView(
            location = PAGE_VIEW_TRACK_ID,
            channelId = accountId,
            channelName = channelName,
            extraProperties = mapOf("is_in_vacation" to isInVacation)
        )
    }

    /** Send an interaction event when a past broadcast is tapped */
    fun trackPastBroadcastTap(
        accountId: Int,
        vodId: String,
        adapterPosition: Int
    ) {
        // The !! throws if getScreenName returns null for this account, so the helper must yield a
        // name for accountId.
        pageViewTracker.uiInteraction(
            screenName = profileTrackerHelper.getScreenName(accountId)!!,
            interactionType = "tap",
            subScreen = UI_INTERACTION_TRACK_ID,
            itemName = "video_cell",
            sectionHeader = "past_broadcasts",
            cellIndex = adapterPosition,
            contentId = vodId
        )
    }

    /** Send an interaction event when a live stream card is tapped */
    fun trackLiveStreamTap(
        accountId: Int,
        streamName: String,
        gameName: String,
        adapterPosition: Int,
        liveStreamCardBadgesCount: Int
    ) {
        // The badge count travels in the extra args map under "cell_badge_count" rather than as a
        // named field.
        pageViewTracker.uiInteraction(
            screenName = profileTrackerHelper.getScreenName(accountId)!!,
            interactionType = "tap",
            subScreen = UI_INTERACTION_TRACK_ID,
            cellName = streamName,
            cellDetail = gameName,
            cellIndex = adapterPosition,
            interactionContent = "live",
            extraProperties = hashMapOf("cell_badge_count" to liveStreamCardBadgesCount)
        )
    }
}
