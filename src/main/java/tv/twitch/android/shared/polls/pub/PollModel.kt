package tv.twitch.android.shared.polls.pub

import tv.twitch.android.models.channel.ChannelInfo

/**
 * A channel's poll: its choices and their votes, when it started and how long it runs (in
 * milliseconds), the viewer's own votes, the top channel points contributor and its settings. The
 * channel is set once the poll is matched to the chat it shows in.
 */
data class PollModel(
    val id: String,
    val title: String,
    val state: PollState,
    val choices: List<PollChoice>,
    val startTimeMS: Long,
    val durationMS: Long,
    val votes: PollVotes,
    val pollVoter: PollVoter?,
    val topCommunityPointsContributor: PollTopCommunityPointsContributor?,
    val settings: Settings,
    val channelInfo: ChannelInfo? = null,
) {
    data class Settings(val channelPointsVoteSettings: PollChannelPointsVoteSettings)
}

data class PollChoice(val id: String, val title: String, val votes: PollVotes)

data class PollVotes(val total: Int)

data class PollVoter(val votes: Votes) {
    data class Votes(val total: Int)
}

data class PollTopCommunityPointsContributor(val amountContributed: Int, val displayName: String)

/**
 * Whether a vote may be bought with channel points, and its cost.
 */
data class PollChannelPointsVoteSettings(val enabled: Boolean, val cost: Int)
