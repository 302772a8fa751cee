package tv.twitch.android.models.social

/**
 * Called with the user picked in the user search dialog, where the pick came from and its place
 * in its list (-1 when it has none).
 */
interface UserSearchDialogFragmentListener {
    fun onUserSelected(username: String, trackingSource: String, index: Int)
}
