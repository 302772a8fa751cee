/*
 * Adds channel-specific analytics to the paged video list tracker. Each page view sends two
 * events: a detailed one tagged with the channel's id and name, and a plain "videos" page view.
 * Video taps get the channel id as their target user. The constructor is private, so instances
 * come from createProfileTracker, which derives the screen name from the channel id.
 */
package tv.twitch.android.feature.profile

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.videos.list.sectioned.PagedVideoListTracker

class ProfilePagedVideoListTracker private constructor(
    screenName: String,
    private val channelInfo: ChannelInfo,
    tracker: PageViewTracker
) : PagedVideoListTracker(screenName, tracker) {

    override fun trackPageView(isLoaded: Boolean?) {
        // The isLoaded flag is forwarded as the isFollowing field of this page view.
        pageViewTracker.pageView(
            location = "channel_vods",
            channelId = channelInfo.id,
            channelName = channelInfo.name,
            content = "channel_videos",
            isFollowing = isLoaded
        )
        pageViewTracker.pageView("videos")
    }

    override fun createVideoTappedBuilder(position: Int, sectionHeader: String, contentId: String, isPlaying: Boolean): UiInteractionEvent.Builder {
        // The base builder's fields are kept, and only the channel id is added as the target user.
        return super.createVideoTappedBuilder(position, sectionHeader, contentId, isPlaying)
            .setTargetUserId(channelInfo.id)
    }

    companion object {
        fun createProfileTracker(channelInfo: ChannelInfo, pageViewTracker: PageViewTracker): ProfilePagedVideoListTracker {
            val trackHelper = ProfileTrackerHelper.create()

            // ProfileTrackerHelper supplies the screen name passed to the base tracker, keyed by
            // the channel id.
            return ProfilePagedVideoListTracker(trackHelper.getScreenName(channelInfo.id), channelInfo, pageViewTracker)
        }
    }
}
