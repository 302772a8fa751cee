package tv.twitch.android.shared.follow.pub

import tv.twitch.android.network.retrofit.ErrorResponse

/**
 * Hears how a request to follow or unfollow a game ended.
 */
interface SetFollowGameStateListener {
    fun onSuccess(username: String, gameName: String, isNowFollowing: Boolean)

    fun onError(username: String, gameName: String, tryingToFollow: Boolean, errorResponse: ErrorResponse)
}
