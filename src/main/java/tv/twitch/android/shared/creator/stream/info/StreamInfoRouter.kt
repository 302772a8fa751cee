package tv.twitch.android.shared.creator.stream.info

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Opens the stream info editor (title, category, tags) for a channel as a dialog, unless a dialog
 * is already showing.
 */
class StreamInfoRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) {
    fun showStreamInfo(
        activity: FragmentActivity,
        channelInfo: ChannelInfo,
        medium: String?,
        shouldDismissDialogOnSave: Boolean = false,
        content: String? = null
    ) {
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            StreamInfoFragment.create(channelInfo, medium, shouldDismissDialogOnSave, content),
            "StreamInfoFragment"
        )
    }
}
