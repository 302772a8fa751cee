/*
 * A poll query's outcome: the poll, or an error without detail.
 */
package tv.twitch.android.shared.polls.pub

sealed class PollModelResponse {
    data class Success(val pollModel: PollModel) : PollModelResponse()

    object Error : PollModelResponse()
}
