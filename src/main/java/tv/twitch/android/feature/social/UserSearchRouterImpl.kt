/*
 * Opens the user-search dialog through the fragment router, either for a caller's own listener and
 * reason or, for whispers, with a built-in listener that opens a pending whisper thread for the
 * chosen user. Both public methods go through one private helper, which builds the dialog fragment
 * and hands it to removeAndShowFragment under a fixed tag.
 */
package tv.twitch.android.feature.social

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.social.SearchReason
import tv.twitch.android.models.social.UserSearchDialogFragmentListener
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.UserSearchRouter

class UserSearchRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val whisperRouter: WhisperRouter
) : UserSearchRouter {

    override fun showSearchUserDialog(
        fragmentActivity: FragmentActivity,
        userSearchDialogFragmentListener: UserSearchDialogFragmentListener,
        searchReason: SearchReason
    ) {
        showUserSearchDialog(fragmentActivity, userSearchDialogFragmentListener, searchReason)
    }

    override fun showUserSearchDialogForWhisper(activity: FragmentActivity) {
        // The anonymous listener captures activity, so the pending thread opens in the same
        // activity that showed the dialog.
        showUserSearchDialog(activity, object : UserSearchDialogFragmentListener {
            override fun onUserSelected(user: String, trackingSource: String, index: Int) {
                // The tracking source and index come straight from the selection, and extras is
                // always null on this path.
                whisperRouter.showPendingThread(activity, user, trackingSource, index, null)
            }
        }, SearchReason.WHISPER)
    }

    private fun showUserSearchDialog(
        activity: FragmentActivity,
        listener: UserSearchDialogFragmentListener,
        reason: SearchReason
    ) {
        val fragment = UserSearchDialogFragment.create(listener, reason)
        // WhisperRouterImpl.openWhisperUserList uses the same tag, so both routes show this dialog
        // under one tag.
        fragmentRouter.removeAndShowFragment(activity, fragment, "UserSearchDialogFragment")
    }
}
