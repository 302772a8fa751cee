package tv.twitch.android.shared.polls.pub

/**
 * One choice row of an active poll.
 */
data class PollsVoteModel(
    val pollInfo: PollInfo,
    val pollChoice: PollChoice,
    val isSelected: Boolean,
)

/**
 * One result row of a completed poll; place 1 is the winner (ties share a place).
 */
data class PollsCompleteModel(
    val title: String,
    val voteCount: Int,
    val totalVotes: Int,
    val place: Int,
) {
    val isWinner: Boolean
        get() = place == 1
}
