package tv.twitch.android.provider.social

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.social.SearchReason
import tv.twitch.android.models.social.UserSearchDialogFragmentListener
import tv.twitch.android.provider.social.model.WhisperThreadModel

interface WhisperRouter {
    /**
     * Opens an existing thread by its id. The showPendingThread overloads take a user id instead.
     */
    fun showThreadForId(activity: FragmentActivity, threadId: String)
    fun showPendingThread(activity: FragmentActivity, userId: String)
    /**
     * Like the shorter overload, but it shows a name, unread count and preview up front. The
     * preview may be null.
     */
    fun showPendingThread(
            activity: FragmentActivity,
            userId: String,
            preloadedName: String?,
            preloadedUnreadMessages: Int,
            preloadedMessagePreview: String?
    )
    fun showThread(activity: FragmentActivity, whisperThread: WhisperThreadModel)

    /**
     * showWhisperListFragment
     * Takes the user to the WhisperList page
     * @param activity
     */
    fun showWhisperListFragment(activity: FragmentActivity)

    /**
     * openWhisperUserList
     * Opens a dialog that allows the user to search and select a Twitch user to whisper.
     * @param activity
     * @param listener The listener to be called back when a user has been selected
     * @param searchReason The reason that you're launching a user search
     */
    fun openWhisperUserList(activity: FragmentActivity, listener: UserSearchDialogFragmentListener, searchReason: SearchReason)
}
