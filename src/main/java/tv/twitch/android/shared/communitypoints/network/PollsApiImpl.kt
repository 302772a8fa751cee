/*
 * Implements the polls API by turning each call into a GraphQL mutation or query through the
 * injected service and passing the returned data to the poll parser. Each method returns a Single
 * that emits the parsed result. Votes go one of two ways: by channel and choice index, or by poll
 * and choice id with a channel points count. No state is kept beyond the two injected
 * collaborators.
 */
package tv.twitch.android.shared.communitypoints.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.models.VoteInPollsResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.polls.pub.PollCommunityPointsModel
import tv.twitch.android.shared.polls.pub.PollModelResponse
import tv.twitch.android.shared.polls.pub.PollsApi
import tv.twitch.gql.AndroidPollsMutation
import tv.twitch.gql.PollsCommunityPointsVoteQuery
import tv.twitch.gql.PollsVoteMutation
import tv.twitch.gql.ViewablePollQuery
import tv.twitch.gql.type.PollVoteTokensInput
import tv.twitch.gql.type.VoteInPollByChoiceIndexInput
import tv.twitch.gql.type.VoteInPollInput

class PollsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val pollModelParser: PollModelParser,
) : PollsApi {
    /**
     * Votes by the choice's index within the channel's poll, so no poll or choice id is needed.
     */
    override fun voteInPoll(
        channelId: String,
        userId: String,
        choiceIndex: Int,
        voteId: String,
    ): Single<VoteInPollsResponse> {
        return graphQlService.singleForMutation(
            AndroidPollsMutation(
                VoteInPollByChoiceIndexInput(
                    channelID = channelId,
                    choiceIndex = choiceIndex,
                    userID = userId,
                    voteID = voteId,
                )
            )
        ) { data ->
            pollModelParser.parseIndexedVoteResponse(data)
        }
    }

    /**
     * Votes by explicit poll and choice ids and can spend channel points on extra votes.
     */
    override fun voteInPoll(
        choiceId: String,
        pollId: String,
        userId: String,
        voteId: String,
        numVotes: Int?
    ): Single<VoteInPollsResponse> {
        // The tokens field is always sent. A null numVotes becomes channelPoints 0 instead of
        // omitting tokens, so null sends 0 and 5 sends 5.
        return graphQlService.singleForMutation(
            PollsVoteMutation(
                input = VoteInPollInput(
                    choiceID = choiceId,
                    pollID = pollId,
                    tokens = Optional.present(
                        PollVoteTokensInput(
                            channelPoints = numVotes ?: 0,
                        )
                    ),
                    userID = userId,
                    voteID = voteId,
                )
            )
        ) { data ->
            pollModelParser.parseVoteResponse(data)
        }
    }

    override fun getPollModel(channelId: String): Single<PollModelResponse> {
        return graphQlService.singleForQuery(
            ViewablePollQuery(channelId)
        ) {
            // A missing user or viewablePoll gives PollModelResponse.Error as a normal emission,
            // not a failed Single.
            it.user?.viewablePoll?.let { pollQuery ->
                pollModelParser.parseViewablePollQueryResponse(pollQuery)
            } ?: PollModelResponse.Error
        }
    }

    override fun getChannelCommunityPointsSettingsForPolls(channelId: Int): Single<PollCommunityPointsModel> {
        // The Int channel id is sent as a string id, so 1234 becomes "1234".
        return graphQlService.singleForQuery(
            PollsCommunityPointsVoteQuery(id = channelId.toString())
        ) {
            pollModelParser.parsePollsCommunityPointsSettings(it)
        }
    }
}
