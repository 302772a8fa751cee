/*
 * Builds the current poll state for one channel and exposes it as a stream of PollInfo values. It
 * merges a one-time API fetch with pubsub poll events, the channel points settings and balance,
 * and the user's locally selected choice. requestPollModels starts every stream, and all of its
 * subscriptions share one CompositeDisposable that onDestroy disposes. A successful voteInPoll
 * pushes the submitted choice into the same subject the combined stream reads back from. Debug
 * polls are merged in only at the observation point.
 */
package tv.twitch.android.shared.polls

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.VoteInPollsResponse
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.CommunityPointsUserResponse
import tv.twitch.android.shared.polls.model.PollPubSubModelParser
import tv.twitch.android.shared.polls.pub.PollCommunityPointsModel
import tv.twitch.android.shared.polls.pub.PollInfo
import tv.twitch.android.shared.polls.pub.PollModelResponse
import tv.twitch.android.shared.polls.pub.PollState
import tv.twitch.android.shared.polls.pub.PollVoteChoice
import tv.twitch.android.shared.polls.pub.PollVoter
import tv.twitch.android.shared.polls.pub.PollsApi
import tv.twitch.android.util.Optional
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

@FragmentScope
class PollDataSource @Inject constructor(
    private val pollApi: PollsApi,
    private val pubSubController: PubSubController,
    private val pollPubSubModelParser: PollPubSubModelParser
) {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Latest accepted PollInfo. The combined stream reads it back to carry over the submitted
     * choice and to decide whether a moderated or archived update belongs to the poll on screen.
     */
    private val pollDataSubject = BehaviorSubject.create<PollInfo>()

    private val pollVoterSubject = BehaviorSubject.create<PollVoter>()

    /**
     * combineLatest waits for a first value here. No PollInfo is produced until the settings fetch
     * returns enabled settings, because balance events alone cannot create a value.
     */
    private val pollCommunityPointsModelSubject = BehaviorSubject.create<PollCommunityPointsModel>()
    private val pollDebugSubject = BehaviorSubject.create<PollInfo>()
    /**
     * Starts empty so combineLatest is not held back until the user picks a choice.
     */
    private val currentlySelectedChoiceId = BehaviorSubject.createDefault<Optional<String>>(Optional.empty())

    fun requestPollModels(channelInfo: ChannelInfo, userId: Int) {
        // Non-success responses are filtered out, so a failed fetch contributes nothing and only
        // pubsub events can supply a model.
        val pollRequest = pollApi.getPollModel(channelInfo.id.toString())
            .filter { it is PollModelResponse.Success }
        val pollModelUpdates = pollRequest
            .map { (it as PollModelResponse.Success).pollModel }
            .toFlowable()
            .mergeWith(pubSubController.subscribeToTopic(
                PubSubTopic.POLLS.forChannelId(channelInfo.id),
                PollPubSubEvent::class.java
            ).map {
                // Each pubsub event is parsed into the same model type as the API result, so both
                // sources feed one stream.
                pollPubSubModelParser.parsePollPubSubResponse(it.container.pollPubSubResponse)
            })

        pollApi.getChannelCommunityPointsSettingsForPolls(channelInfo.id)
            .filter { it.isEnabled }
            .async()
            .safeSubscribe { pollCommunityPointsModelSubject.onNext(it) }
            .addTo(compositeDisposable)

        pubSubController.subscribeToTopic(
            PubSubTopic.COMMUNITY_POINTS_USER.forUserId(userId),
            CommunityPointsUserResponse::class.java
        ).async()
            .safeSubscribe {
                // Both spent and earned events replace the stored balance; other event types are
                // ignored.
                if (it is CommunityPointsUserResponse.PointsSpentType) {
                    // Returns null while no settings have arrived, so balance updates received
                    // before then are dropped.
                    handleChannelPointsModel(it.container.pointBalance.balance)?.let {
                        pollCommunityPointsModelSubject.onNext(it)
                    }
                } else if (it is CommunityPointsUserResponse.PointsEarnedType) {
                    handleChannelPointsModel(it.container.pointBalance.balance)?.let {
                        pollCommunityPointsModelSubject.onNext(it)
                    }
                }
            }.addTo(compositeDisposable)

        Flowable.combineLatest(
            pollModelUpdates,
            pollCommunityPointsModelSubject.flow(),
            currentlySelectedChoiceId.flow()
        ) { pollModel, communityPoints, currentlySelectedId ->
            pollModel.pollVoter?.let { pollVoterSubject.onNext(it) }

            // Keeps the selected id only when the current model still has a choice with it. For
            // example, "b" selected on a poll whose choices are now "a" and "c" finds no match.
            val choiceId = currentlySelectedId.map {
                pollModel.choices.find { choice -> choice.id == it }?.id
            }.get()
            // combineLatest rebuilds PollInfo from scratch, so the choice set by voteInPoll must
            // be copied from the last emitted value.
            val existingSubmittedChoice = pollDataSubject.value?.submittedPollChoice

            // The channelInfo passed to requestPollModels is attached to every model, whichever
            // source produced it.
            val updatedModelData = pollModel.copy(channelInfo = channelInfo)
            PollInfo(
                updatedModelData,
                existingSubmittedChoice,
                communityPoints,
                pollVoterSubject.value,
                choiceId
            )
        }
            .safeSubscribe { pollInfo ->
                // Moderated or archived updates only apply to the poll already being shown
                val shouldIgnoreUpdate = (pollInfo.pollModel.state == PollState.Moderated
                        || pollInfo.pollModel.state == PollState.Archived)
                        && pollDataSubject.value?.pollModel?.id != pollInfo.pollModel.id

                // With poll A shown, an archived event for poll B is dropped, while an archived
                // event for A is emitted. If nothing has been shown yet, any moderated or archived
                // update is dropped.
                if (!shouldIgnoreUpdate) {
                    pollDataSubject.onNext(pollInfo)
                }
            }
            .addTo(compositeDisposable)
    }

    private fun handleChannelPointsModel(balance: Int): PollCommunityPointsModel? {
        return pollCommunityPointsModelSubject.value?.copy(userChannelPointsBalance = balance)
    }

    fun voteInPoll(
        choiceId: String,
        pollInfo: PollInfo,
        userId: String,
        voteId: String,
        channelPointVotes: Int?
    ): Single<VoteInPollsResponse> {
        // Only a Success response updates state. The copy is built from the caller's pollInfo, not
        // the subject's latest value, and it takes the current voter.
        return pollApi.voteInPoll(choiceId, pollInfo.pollModel.id, userId, voteId, channelPointVotes)
            .doOnSuccess { response ->
                if (response is VoteInPollsResponse.Success) {
                    pollDataSubject.onNext(
                        pollInfo.copy(
                            submittedPollChoice = PollVoteChoice(pollInfo.pollModel.id, choiceId),
                            pollVoter = pollVoterSubject.value
                        )
                    )
                }
            }
    }

    /**
     * Emitting here makes combineLatest rebuild PollInfo with the new selection.
     */
    fun userSelectedVoteOption(selectedId: String) {
        currentlySelectedChoiceId.onNext(Optional.of(selectedId))
    }

    /**
     * Debug polls skip the moderated/archived check and never become pollDataSubject's value.
     */
    fun observePollModelUpdates(): Flowable<PollInfo> =
        pollDataSubject.flow().mergeWith(pollDebugSubject.flow())

    fun sendDebugPoll(pollInfo: PollInfo) {
        pollDebugSubject.onNext(pollInfo)
    }

    /**
     * Disposing the composite also disposes any subscription added to it later, so
     * requestPollModels has no lasting effect after this.
     */
    fun onDestroy() {
        compositeDisposable.dispose()
    }
}
