package tv.twitch.android.feature.creator.quick.action.share.stream

import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.share.panel.tracking.MobileShareTracker

/**
 * Records taps on the stream manager's share stream quick action, and the share of the channel's
 * stream that each tap starts.
 */
class CreatorQuickActionsShareStreamTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val mobileShareTracker: MobileShareTracker,
    private val channelInfo: ChannelInfo
) {
    fun trackQuickActionTapped() {
        pageViewTracker.uiInteraction(
            screenName = "creator_mode_stream_manager",
            interactionType = "tap",
            itemName = "quick_action_share_stream"
        )
    }

    fun trackShareInitiated() {
        mobileShareTracker.trackMobileShareInitiated(
            channelIdOfSharedContent = channelInfo.id.toString(),
            shareContentType = "stream"
        )
    }
}
