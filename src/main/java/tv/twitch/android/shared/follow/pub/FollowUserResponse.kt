package tv.twitch.android.shared.follow.pub

import tv.twitch.android.models.FollowUserErrorCode

/**
 * The outcome of following a channel: refused with a reason, or followed with notifications on or
 * off.
 */
sealed class FollowUserResponse {
    data class Error(val errorCode: FollowUserErrorCode) : FollowUserResponse()

    data class Success(val notificationsEnabled: Boolean) : FollowUserResponse()
}
