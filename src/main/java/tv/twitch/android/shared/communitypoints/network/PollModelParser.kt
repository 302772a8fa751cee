/*
 * Converts GraphQL poll responses into the app's poll models. parseViewablePollQueryResponse
 * builds a PollModel through private helpers for status, choices, start time, vote totals, the
 * viewer's own votes, the top points contributor and settings. It returns Error when the start
 * time yields null. The two vote-mutation parsers turn a returned error code into a
 * VoteInPollError, or report Success when no code is present. parsePollsCommunityPointsSettings
 * fills in defaults for missing fields. The class keeps no state between calls.
 */
package tv.twitch.android.shared.communitypoints.network

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.models.VoteInPollError
import tv.twitch.android.models.VoteInPollsResponse
import tv.twitch.android.shared.polls.pub.PollChannelPointsVoteSettings
import tv.twitch.android.shared.polls.pub.PollChoice
import tv.twitch.android.shared.polls.pub.PollCommunityPointsModel
import tv.twitch.android.shared.polls.pub.PollModel
import tv.twitch.android.shared.polls.pub.PollModelResponse
import tv.twitch.android.shared.polls.pub.PollState
import tv.twitch.android.shared.polls.pub.PollTopCommunityPointsContributor
import tv.twitch.android.shared.polls.pub.PollVoter
import tv.twitch.android.shared.polls.pub.PollVotes
import tv.twitch.gql.AndroidPollsMutation
import tv.twitch.gql.PollsCommunityPointsVoteQuery
import tv.twitch.gql.PollsVoteMutation
import tv.twitch.gql.ViewablePollQuery
import tv.twitch.gql.type.PollStatus
import tv.twitch.gql.type.VoteInPollErrorCode

class PollModelParser @Inject constructor() {
    /**
     * The parsed start time gates the whole result: a null from parseStartTime gives
     * PollModelResponse.Error. Duration arrives in seconds and is stored in milliseconds, so 90
     * becomes 90000.
     */
    fun parseViewablePollQueryResponse(viewablePoll: ViewablePollQuery.ViewablePoll): PollModelResponse {
        return parseStartTime(viewablePoll.startedAt)?.let {
            PollModelResponse.Success(
                PollModel(
                    viewablePoll.id,
                    viewablePoll.title,
                    parsePollStatus(viewablePoll.status),
                    parsePollChoices(viewablePoll.choices),
                    it,
                    TimeUnit.SECONDS.toMillis(viewablePoll.durationSeconds.toLong()),
                    parsePollVotes(viewablePoll.votes),
                    parseVoterPollVotes(viewablePoll.self),
                    parseTopCommunityPointsContributor(viewablePoll.topCommunityPointsContributor),
                    parsePollSettings(viewablePoll.settings)
                )
            )
        } ?: PollModelResponse.Error
    }

    /**
     * A null at any step (no vote result, no error or no code) counts as Success. Only a present
     * code produces Error.
     */
    fun parseIndexedVoteResponse(pollVoteData: AndroidPollsMutation.Data): VoteInPollsResponse {
        return pollVoteData.voteInPollByChoiceIndex?.error?.code?.let { voteInPollErrorCode ->
            VoteInPollsResponse.Error(
                convertErrorCode(voteInPollErrorCode)
            )
        } ?: VoteInPollsResponse.Success
    }

    fun parseVoteResponse(pollVoteData: PollsVoteMutation.Data): VoteInPollsResponse {
        return pollVoteData.voteInPoll?.error?.code?.let { voteInPollErrorCode ->
            VoteInPollsResponse.Error(
                convertErrorCode(voteInPollErrorCode)
            )
        } ?: VoteInPollsResponse.Success
    }

    /**
     * Any status value not listed here maps to PollState.Unknown instead of failing.
     */
    private fun parsePollStatus(status: PollStatus): PollState {
        return when (status) {
            PollStatus.ACTIVE -> PollState.Active
            PollStatus.COMPLETED -> PollState.Completed
            PollStatus.TERMINATED -> PollState.Terminated
            PollStatus.ARCHIVED -> PollState.Archived
            PollStatus.MODERATED -> PollState.Moderated
            else -> PollState.Unknown
        }
    }

    private fun parsePollChoices(choices: List<ViewablePollQuery.Choice>): List<PollChoice> {
        return choices.map {
            PollChoice(it.id, it.title, parseChoiceVotes(it.votes))
        }
    }

    /**
     * The pattern expects exactly three fractional-second digits and a literal trailing Z. Forcing
     * the zone to UTC makes the returned value epoch milliseconds. A new formatter is built on
     * each call because SimpleDateFormat is not thread-safe.
     */
    private fun parseStartTime(startedAt: String): Long? {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.parse(startedAt)?.time
    }

    /**
     * This helper and parsePollVotes read the same total field, but the generated types differ:
     * per-choice Votes versus poll-wide Votes2.
     */
    private fun parseChoiceVotes(votes: ViewablePollQuery.Votes): PollVotes {
        return PollVotes(votes.total)
    }

    /**
     * A missing self, voter or votes object gives a null PollVoter rather than a zero count.
     */
    private fun parseVoterPollVotes(self: ViewablePollQuery.Self?): PollVoter? {
        return self?.voter?.votes?.let { PollVoter(PollVoter.Votes(it.total)) }
    }

    /**
     * The contributor is dropped entirely unless a display name is present. The points amount is
     * taken from the contributor object itself.
     */
    private fun parseTopCommunityPointsContributor(contributor: ViewablePollQuery.TopCommunityPointsContributor?): PollTopCommunityPointsContributor? {
        return contributor?.user?.displayName?.let {
            PollTopCommunityPointsContributor(
                contributor.communityPointsAmount,
                it
            )
        }
    }

    private fun parsePollVotes(votes: ViewablePollQuery.Votes2): PollVotes {
        return PollVotes(votes.total)
    }

    private fun parsePollSettings(settings: ViewablePollQuery.Settings): PollModel.Settings {
        return PollModel.Settings(
            PollChannelPointsVoteSettings(
                settings.communityPointsVotes.isEnabled,
                settings.communityPointsVotes.cost
            )
        )
    }

    /**
     * A missing user or channel returns a default model. Otherwise, a missing settings object
     * means disabled, and a missing balance means 0. The name and icon URL may stay null.
     */
    fun parsePollsCommunityPointsSettings(data: PollsCommunityPointsVoteQuery.Data): PollCommunityPointsModel {
        val channel = data.user?.channel ?: return PollCommunityPointsModel()
        val isEnabled = channel.communityPointsSettings?.isEnabled ?: false
        val communityPointsName = channel.communityPointsSettings?.name
        val communityPointsBalance = channel.self?.communityPoints?.balance ?: 0
        val iconLink = channel.communityPointsSettings?.image?.communityPointsImageFragment?.url2x
        return PollCommunityPointsModel(
            isEnabled,
            communityPointsName,
            communityPointsBalance,
            iconLink
        )
    }

    /**
     * Reduces server error codes to four client categories. Not active or not found becomes
     * NO_POLL. A vote id conflict, required tokens or a forbidden multi-choice vote becomes
     * ALREADY_VOTED. A bad choice index or id becomes INVALID_CHOICE. Any other code becomes
     * UNKNOWN.
     */
    private fun convertErrorCode(code: VoteInPollErrorCode): VoteInPollError {
        return when (code) {
            VoteInPollErrorCode.POLL_NOT_ACTIVE,
            VoteInPollErrorCode.POLL_NOT_FOUND -> {
                VoteInPollError.NO_POLL
            }
            VoteInPollErrorCode.VOTE_ID_CONFLICT,
            VoteInPollErrorCode.TOKENS_REQUIRED,
            VoteInPollErrorCode.MULTI_CHOICE_VOTE_FORBIDDEN -> {
                VoteInPollError.ALREADY_VOTED
            }
            VoteInPollErrorCode.INVALID_CHOICE_INDEX,
            VoteInPollErrorCode.INVALID_CHOICE_ID -> {
                VoteInPollError.INVALID_CHOICE
            }
            else -> VoteInPollError.UNKNOWN
        }
    }
}
