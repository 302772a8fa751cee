/*
 * Builds a PollsBottomSheetDialogFragment whose arguments carry the channel and the poll content
 * id. It then hands the fragment to the injected fragment router under a fixed tag.
 */
package tv.twitch.android.shared.polls.voting

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.polls.PollsBottomSheetDialogFragment

/**
 * Opens the poll's options sheet (report, learn more) for a channel's poll.
 */
class PollsVotingRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) {
    fun showPollsOptionsDialog(activity: FragmentActivity, channelInfo: ChannelInfo, pollContentId: String?) {
        val fragment = PollsBottomSheetDialogFragment().apply {
            // pollContentId may be null and is stored as null. bundleOf throws
            // IllegalArgumentException for a value type it cannot put in a Bundle, so ChannelInfo
            // must be one it accepts.
            arguments = bundleOf(
                PollsBottomSheetDialogFragment.CHANNEL_INFO to channelInfo,
                PollsBottomSheetDialogFragment.POLL_CONTENT_ID to pollContentId
            )
        }
        // Passes the same TAG on every call.
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, TAG)
    }

    private companion object {
        /**
         * Fixed string that names this sheet to the fragment router.
         */
        const val TAG = "PollsBottomSheetDialogFragment"
    }
}
