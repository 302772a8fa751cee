package tv.twitch.android.shared.follow.button

/**
 * Told by [FollowsManager] each time the user's following state of a game changes.
 */
interface FollowingGameListener {
    fun onFollowingGameStateChanged(gameName: String, followingState: FollowingState)
}
