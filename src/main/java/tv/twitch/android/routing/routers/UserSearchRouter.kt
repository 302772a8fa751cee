/*
 * Declares two user search dialogs: a general one taking a listener and a SearchReason, and one
 * for whispers taking only the activity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.social.SearchReason
import tv.twitch.android.models.social.UserSearchDialogFragmentListener

interface UserSearchRouter {
    fun showSearchUserDialog(fragmentActivity: FragmentActivity, userSearchDialogFragmentListener: UserSearchDialogFragmentListener, searchReason: SearchReason)

    fun showUserSearchDialogForWhisper(activity: FragmentActivity)
}
