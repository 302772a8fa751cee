/*
 * Opens a channel's profile from an esports live-stream item. It passes the injected activity, the
 * item's channel id and name, and the navigation tag from the caller's tracking provider to the
 * profile router.
 */
package tv.twitch.android.feature.esports.common

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamViewModel
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

class EsportsProfileLauncher @Inject constructor(
    private val activity: FragmentActivity,
    private val profileRouter: ProfileRouter
) {
    fun launchProfile(viewModel: EsportsLiveStreamViewModel, verticalTrackingInfoProvider: VerticalTrackingInfoProvider) {
        // Both channel fields come from the same nested stream model, so the id and the name refer
        // to one channel.
        profileRouter.showProfile(
            activity = activity,
            channelId = viewModel.liveStream.streamModelWithGuestStarInfo.streamModel.channelId,
            channelName = viewModel.liveStream.streamModelWithGuestStarInfo.streamModel.channelName,
            tag = verticalTrackingInfoProvider.trackingInfo.navTag
        )
    }
}
