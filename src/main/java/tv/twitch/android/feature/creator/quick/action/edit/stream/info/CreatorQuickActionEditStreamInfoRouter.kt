/*
 * Sends the stream manager's edit stream info action to the shared stream info router.
 */
package tv.twitch.android.feature.creator.quick.action.edit.stream.info

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter

/**
 * Opens the stream info editor for the stream manager's channel.
 */
class CreatorQuickActionEditStreamInfoRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val channelInfo: ChannelInfo,
    private val streamInfoRouter: StreamInfoRouter
) {
    fun goToEditStreamInfo() {
        // The channel comes from the injected ChannelInfo. The screen name string matches the one
        // CreatorQuickActionsEditStreamInfoTracker reports taps under.
        streamInfoRouter.showStreamInfo(activity, channelInfo, "creator_mode_stream_manager")
    }
}
