/*
 * Specialises the clips feed tracker for a channel profile. The base tracker gets a screen name
 * built from the channel id, with 0 when no channel is known. Page views use the fixed
 * channel_clips name for both location and section header, sort-filter events name the channel as
 * the target user, and the subscreen name is fixed to profile_clips.
 */
package tv.twitch.android.feature.profile

import javax.inject.Inject

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker

class ProfileClipsFeedListTracker @Inject constructor(
    private val channelInfo: ChannelInfo?,
    private val pageViewTracker: PageViewTracker,
    latencyTracker: LatencyTracker,
    timeProfiler: TimeProfiler,
    profileTrackerHelper: ProfileTrackerHelper
) : ClipsFeedListTracker(
    profileTrackerHelper.getScreenName(channelInfo?.id ?: 0),
    pageViewTracker,
    latencyTracker,
    timeProfiler
) {

    /**
     * isFollowing is passed through as given, so a null from the caller reports the page view with
     * an unknown follow state.
     */
    override fun trackViewEvents(isFollowing: Boolean?) {
        pageViewTracker.pageView(
            location = SCREEN_NAME,
            sectionHeader = SCREEN_NAME,
            channelId = channelInfo?.id,
            channelName = channelInfo?.name,
            isFollowing = isFollowing
        )
    }

    override fun createSortByFilterBuilder(
        sortProperty: String,
        selectedChipCount: Int
    ): UiInteractionEvent.Builder {
        return super.createSortByFilterBuilder(sortProperty, selectedChipCount)
            .setTargetUserId(channelInfo?.id ?: 0)
    }

    override fun getSubscreenName(): String {
        return "profile_clips"
    }

    companion object {
        private const val SCREEN_NAME = "channel_clips"
    }
}
