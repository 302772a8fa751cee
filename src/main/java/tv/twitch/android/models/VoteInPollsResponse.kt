/*
 * Result of a poll vote: the single Success object, or an Error carrying its VoteInPollError
 * reason.
 */
package tv.twitch.android.models

sealed class VoteInPollsResponse {
    object Success : VoteInPollsResponse()

    data class Error(val errorCode: VoteInPollError) : VoteInPollsResponse()
}
