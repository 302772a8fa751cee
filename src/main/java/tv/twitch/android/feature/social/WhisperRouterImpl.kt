/*
 * Opens whisper screens by building the matching fragment and passing it to the fragment router.
 * The three thread entry points take a loaded thread model, a username for a pending thread, or a
 * thread id. All three show under the shared "WhisperDialogTag", so each call goes through
 * removeAndShowFragment with the same tag. The user search uses its own tag, and the whisper list
 * goes through addOrReturnToFragment instead.
 */
package tv.twitch.android.feature.social

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.social.list.WhispersListContainerFragment
import tv.twitch.android.models.social.SearchReason
import tv.twitch.android.models.social.UserSearchDialogFragmentListener
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.routing.routers.IFragmentRouter

class WhisperRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : WhisperRouter {

    override fun showThread(
        activity: FragmentActivity,
        thread: WhisperThreadModel
    ) {
        val fragment = WhisperDialogFragment.newInstanceForWhisper(thread, false)
        fragmentRouter.removeAndShowFragment(activity, fragment, "WhisperDialogTag")
    }

    override fun showPendingThread(activity: FragmentActivity, username: String) {
        // This overload fills in defaults for callers without list context: no tracking source,
        // index -1 and no extras.
        showPendingThread(activity, username, null, -1, null)
    }

    override fun showPendingThread(activity: FragmentActivity, username: String, trackingSource: String?, index: Int, extras: String?) {
        val fragment = WhisperDialogFragment.newInstanceForPendingWhisper(username, trackingSource, index, extras)
        fragmentRouter.removeAndShowFragment(activity, fragment, "WhisperDialogTag")
    }

    override fun showThreadForId(activity: FragmentActivity, threadId: String) {
        val fragment = WhisperDialogFragment.newInstanceForWhisperThreadId(threadId)
        fragmentRouter.removeAndShowFragment(activity, fragment, "WhisperDialogTag")
    }

    override fun openWhisperUserList(
        activity: FragmentActivity,
        listener: UserSearchDialogFragmentListener,
        searchReason: SearchReason
    ) {
        // This repeats the private helper in UserSearchRouterImpl, including the tag, so both
        // routers open the same dialog.
        val fragment = UserSearchDialogFragment.create(listener, searchReason)
        fragmentRouter.removeAndShowFragment(activity, fragment, "UserSearchDialogFragment")
    }

    override fun showWhisperListFragment(activity: FragmentActivity) {
        val fragment = WhispersListContainerFragment()
        // A new container fragment is built on every call and passed with a null final argument.
        fragmentRouter.addOrReturnToFragment(activity, fragment, "WhispersListFragment", null)
    }
}
