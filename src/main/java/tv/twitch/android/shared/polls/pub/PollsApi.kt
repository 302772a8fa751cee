package tv.twitch.android.shared.polls.pub

import io.reactivex.Single
import tv.twitch.android.models.VoteInPollsResponse

interface PollsApi {
    /**
     * Votes for the choice at [choiceIndex] of the channel's poll (the chat vote command).
     */
    fun voteInPoll(channelId: String, userId: String, choiceIndex: Int, voteId: String): Single<VoteInPollsResponse>

    /**
     * Votes for a choice, with [numVotes] channel points votes on top, if any.
     */
    fun voteInPoll(choiceId: String, pollId: String, userId: String, voteId: String, numVotes: Int?): Single<VoteInPollsResponse>

    fun getPollModel(channelId: String): Single<PollModelResponse>

    fun getChannelCommunityPointsSettingsForPolls(channelId: Int): Single<PollCommunityPointsModel>
}
