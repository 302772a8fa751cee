package tv.twitch.android.shared.follow.pub

import tv.twitch.android.network.retrofit.ErrorResponse

/**
 * Hears whether the user follows a game.
 */
interface IsFollowGameListener {
    fun onSuccess(username: String, gameName: String, isNowFollowing: Boolean)

    fun onError(username: String, gameName: String, errorResponse: ErrorResponse)
}
