package tv.twitch.android.shared.polls.pub

/**
 * A poll with what the viewer did in it: the choice submitted, the channel points, the viewer's
 * votes and the choice currently selected.
 */
data class PollInfo(
    val pollModel: PollModel,
    val submittedPollChoice: PollVoteChoice?,
    val pollCommunityPointsModel: PollCommunityPointsModel,
    val pollVoter: PollVoter?,
    val currentlySelectedVoteChoiceId: String?,
) {
    /**
     * True once the viewer has submitted a choice in this very poll.
     */
    val isVoteOnActivePoll: Boolean
        get() = submittedPollChoice?.pollId == pollModel.id
}

data class PollVoteChoice(val pollId: String, val choiceId: String)
