/*
 * Drives the poll voting view by turning poll data passed to updatePollState into Loading, Active
 * or Completed states, binding the matching poll into a shared adapter and rendering the result.
 * While a view is attached, vote events from the view and option clicks from the adapter go to the
 * poll data source. A vote starts an async request whose response shows a toast and, on success,
 * sends a tracking event. Chat mode metadata is cached from a provider so that tracking can
 * include it. Back press while attached hides the voting UI through the poll state observer.
 */
package tv.twitch.android.shared.polls.voting

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.VoteInPollsResponse
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.polls.PollDataSource
import tv.twitch.android.shared.polls.PollStateObserver
import tv.twitch.android.shared.polls.PollsTracker
import tv.twitch.android.shared.polls.PollsViewDelegateFactory
import tv.twitch.android.shared.polls.pub.PollInfo
import tv.twitch.android.shared.polls.pub.PollState
import tv.twitch.android.shared.polls.pub.PollsUIState
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.ToastUtil

class PollsVotingPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val backPressManager: BackPressManager,
    pollsViewDelegateFactory: PollsViewDelegateFactory,
    private val pollsVotingAdapterBinder: PollsVotingAdapterBinder,
    private val pollStateObserver: PollStateObserver,
    private val pollDataSource: PollDataSource,
    private val twitchAccountManager: TwitchAccountManager,
    private val pollsTracker: PollsTracker,
    private val toastUtil: Lazy<ToastUtil>,
    chatModeMetadataProvider: DataProvider<ChatModeMetadata>,
) : RxPresenter<PollsVotingPresenter.VoteState, PollsVotingViewDelegate>() {
    private val factory = pollsViewDelegateFactory.votingViewDelegateFactory
    internal val provider = CommunityHighlightViewProvider.createDefault(this, factory)
    /**
     * Holds ColumnChat until the provider emits; it is read only when a successful vote is
     * tracked.
     */
    private var chatModeMetadata: ChatModeMetadata = ChatModeMetadata.ColumnChat

    init {
        registerWithContainer(factory)
        directSubscribe(
            chatModeMetadataProvider.dataObserver(),
            onNext = {
                chatModeMetadata = it
            }
        )
        // Each view/state pair rebinds the adapter before render, so the adapter holds the same
        // poll as the view state being drawn.
        directSubscribe(viewAndStateObserver(), onNext = { (viewDelegate, state) ->
            val viewState = when (state) {
                VoteState.Loading -> PollsVotingViewDelegate.ViewState.Loading
                is VoteState.Active -> {
                    pollsVotingAdapterBinder.bindActivePoll(state.pollInfo, activity)
                    PollsVotingViewDelegate.ViewState.Active(state.pollInfo)
                }
                is VoteState.Completed -> {
                    // Completed polls bind only the poll model, while active polls bind the whole
                    // PollInfo.
                    pollsVotingAdapterBinder.bindCompletedPoll(state.pollInfo.pollModel, activity)
                    PollsVotingViewDelegate.ViewState.Completed(state.pollInfo)
                }
            }
            viewDelegate.render(viewState)
        })
        // Starts in Loading, so an attached view shows a loading state until updatePollState
        // pushes a poll.
        pushState(VoteState.Loading)
    }

    override fun attach(viewDelegate: PollsVotingViewDelegate) {
        super.attach(viewDelegate)
        // These subscriptions end on view detach, so attaching again does not stack duplicate
        // handlers.
        directSubscribe(
            viewDelegate.eventObserver(),
            disposeOn = DisposeOn.VIEW_DETACHED,
            onNext = { event ->
                when (event) {
                    is PollsVotingViewDelegate.ViewEvent.VoteCast ->
                        handleVote(event.pollInfo.currentlySelectedVoteChoiceId, event.pollInfo)
                    is PollsVotingViewDelegate.ViewEvent.VoteWithChannelPointsCast -> {
                        // Channel-points votes pass the cost from the poll settings; it goes both
                        // into the request and into the tracking event.
                        handleVote(
                            event.pollInfo.currentlySelectedVoteChoiceId,
                            event.pollInfo,
                            event.pollInfo.pollModel.settings.channelPointsVoteSettings.cost
                        )
                    }
                    is PollsVotingViewDelegate.ViewEvent.PollOptionClicked -> {}
                }
            }
        )
        // The adapter is set on every attach because the view delegate may change between
        // attaches.
        viewDelegate.setAdapter(pollsVotingAdapterBinder.adapter)
        directSubscribe(
            pollsVotingAdapterBinder.getEventObserver().ofType(PollsVotingViewDelegate.ViewEvent.PollOptionClicked::class.java),
            disposeOn = DisposeOn.VIEW_DETACHED,
            onNext = { clicked ->
                pollDataSource.userSelectedVoteOption(clicked.selectedChoiceId)
            }
        )
        // Registered per attach and removed in onViewDetached; a back press pushes HideVoting.
        backPressManager.enableBackPressFor(this) { pollStateObserver.pushState(PollsUIState.HideVoting) }
    }

    override fun onViewDetached() {
        backPressManager.disableBackPressFor(this)
        super.onViewDetached()
    }

    /**
     * Active maps to Active; Completed and Terminated both map to Completed. Any other poll state
     * pushes nothing, so the previous state stays rendered.
     */
    fun updatePollState(pollInfo: PollInfo) {
        when (pollInfo.pollModel.state) {
            PollState.Active -> pushState(VoteState.Active(pollInfo))
            PollState.Completed, PollState.Terminated -> pushState(VoteState.Completed(pollInfo))
            else -> {}
        }
    }

    /**
     * With no selected choice, nothing is sent and no toast appears. Regular votes leave cost
     * null. Each call gets a fresh random vote id.
     */
    private fun handleVote(selectedVoteChoiceId: String?, pollInfo: PollInfo, cost: Int? = null) {
        selectedVoteChoiceId?.let {
            asyncSubscribe(
                pollDataSource.voteInPoll(
                    choiceId = it,
                    pollInfo = pollInfo,
                    userId = twitchAccountManager.getUserId().toString(),
                    voteId = RandomUtil.generateRandomHexadecimal32Characters(),
                    channelPointVotes = cost
                ),
                onSuccess = {
                    if (it == VoteInPollsResponse.Success) {
                        toastUtil.get().showToast(R.string.poll_result_success)
                        pollsTracker.interactWithPoll(
                            channelId = pollInfo.pollModel.channelInfo?.id,
                            action = PollsTracker.PollAction.Vote,
                            actionSource = PollsTracker.PollActionSource.PollInput,
                            pollModel = pollInfo.pollModel,
                            numChannelPoints = cost,
                            chatModeMetadata = chatModeMetadata
                        )
                    } else if (it is VoteInPollsResponse.Error) {
                        // The error code carries the string resource that is shown to the user.
                        val errorResource = it.errorCode.errorMessageResourceId
                        toastUtil.get().showToast(errorResource)
                    }
                }
            )
        }
    }

    /**
     * Loading carries no poll, while Active and Completed carry the PollInfo used for binding and
     * rendering.
     */
    sealed class VoteState: PresenterState {
        object Loading : VoteState()
        data class Active(val pollInfo: PollInfo) : VoteState()
        data class Completed(val pollInfo: PollInfo) : VoteState()
    }
}
