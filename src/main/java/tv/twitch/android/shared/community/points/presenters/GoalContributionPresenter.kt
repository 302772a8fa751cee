/*
 * Runs the community points goal contribution panel, which only reacts while the active reward
 * state is a goal view. For that goal it combines the goal, the user's contribution this stream,
 * the balance, the broadcaster and the user's chat status into a Loaded state, and the view is
 * rendered from that state. View events are throttled and checked locally against balance and the
 * per-stream cap before the goals provider is called. A success pushes a new reward state, starts
 * the contribution animation and sends a tracking event, while an error shows a toast. Animation
 * flags live in the state and are cleared whenever the view detaches or the presenter goes
 * inactive.
 */
package tv.twitch.android.shared.community.points.presenters

import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.communitychallenges.GoalContributionError
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.core.CommunityPointsTracker
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.data.GoalsProvider
import tv.twitch.android.shared.community.points.models.ContributionState
import tv.twitch.android.shared.community.points.viewdelegate.GoalContributionViewDelegate
import tv.twitch.android.shared.community.points.viewdelegatefactory.GoalContributionViewDelegateFactory
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.util.ToastUtil

/**
 * The view delegate comes from the factory registered in init, so show and hide work by inflating
 * or detaching through that factory rather than by holding a view directly.
 */
class GoalContributionPresenter @Inject constructor(
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val goalContributionViewDelegateFactory: GoalContributionViewDelegateFactory,
    internal val goalsProvider: GoalsProvider,
    private val lazyToastUtil: Lazy<ToastUtil>,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val communityPointsTracker: CommunityPointsTracker,
    chatModeMetadataProvider: DataProvider<ChatModeMetadata>
) : RxPresenter<GoalContributionPresenter.State, GoalContributionViewDelegate>() {

    /**
     * Starts as column chat until the metadata provider emits and is read only when building the
     * contribution tracking event.
     */
    private var chatModeMetadata: ChatModeMetadata = ChatModeMetadata.ColumnChat

    /**
     * Loading is both the first state and the fallback when an event needs a Loaded state that
     * doesn't exist yet.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        data class Loaded(
            val goal: Goal,
            val contributionState: ContributionState,
            val userPointsContributedThisStream: Int,
            val channelSettings: ChannelSettings,
            val streamerName: String,
            val isShowingGoalDetails: Boolean,
            val goalContributionAnimation: GoalContributionAnimation,
            val countUpAnimation: CountUpAnimation
        ) : State()
    }

    /**
     * Start carries the amount the user just contributed and is set only by a ContributeToGoal
     * event, so later data updates reset it to DoNothing.
     */
    sealed class GoalContributionAnimation {
        object DoNothing : GoalContributionAnimation()
        data class Start(val amount: Int) : GoalContributionAnimation()
    }

    /**
     * Start carries the goal's previous pointsContributed so the view has the old total to count
     * up from towards the new one.
     */
    sealed class CountUpAnimation {
        object DoNothing : CountUpAnimation()
        data class Start(val previousValue: Int) : CountUpAnimation()
    }

    /**
     * Loaded comes from the combined data streams, ContributeToGoal from a successful
     * contribution, and CancelAnimations from detaching or going inactive.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class Loaded(
            val rewardState: ActiveRewardState.GoalView,
            val goal: Goal,
            val userPointsContributedThisStream: Int,
            val balance: Int,
            val streamerName: String,
            val isBroadcaster: Boolean
        ) : UpdateEvent()

        data class ContributeToGoal(val pointsContributed: Int) : UpdateEvent()
        object CancelAnimations : UpdateEvent()
    }

    private val stateUpdater: StateUpdater<State, UpdateEvent> =
        object : StateUpdater<State, UpdateEvent>(State.Loading) {
            override fun processStateUpdate(
                currentState: State,
                updateEvent: UpdateEvent
            ): State {
                // ContributeToGoal or CancelAnimations arriving while still Loading give null from
                // the safe cast, and the trailing elvis keeps the state as Loading.
                return when (updateEvent) {
                    is UpdateEvent.Loaded -> {
                        val contributionState = createContributionState(
                            updateEvent.goal,
                            updateEvent.userPointsContributedThisStream,
                            updateEvent.balance,
                            updateEvent.isBroadcaster
                        )
                        // The earlier loaded state is kept only to compare goal totals. The first
                        // load has none, so it never starts a count-up.
                        val previousLoadedState = currentState as? State.Loaded
                        // The balance is written into the channel settings so that
                        // contributeToGoal checks the latest balance. Details show only for the
                        // GoalDetails reward state, and each data update clears any contribution
                        // animation. Example: a previous total of 500 and a new total of 700 give
                        // CountUpAnimation.Start(500), while an unchanged total gives DoNothing.
                        State.Loaded(
                            goal = updateEvent.goal,
                            contributionState,
                            updateEvent.userPointsContributedThisStream,
                            updateEvent.rewardState.settings.copy(balance = updateEvent.balance),
                            updateEvent.streamerName,
                            updateEvent.rewardState is ActiveRewardState.GoalView.GoalDetails,
                            GoalContributionAnimation.DoNothing,
                            if (previousLoadedState != null && previousLoadedState.goal.pointsContributed != updateEvent.goal.pointsContributed) {
                                CountUpAnimation.Start(previousLoadedState.goal.pointsContributed)
                            } else {
                                CountUpAnimation.DoNothing
                            }
                        )
                    }
                    is UpdateEvent.ContributeToGoal -> {
                        (currentState as? State.Loaded)?.copy(
                            isShowingGoalDetails = false,
                            goalContributionAnimation = GoalContributionAnimation.Start(updateEvent.pointsContributed),
                            countUpAnimation = CountUpAnimation.DoNothing
                        )
                    }
                    // Keeps the rest of the loaded data and clears only the two animation flags,
                    // so the next render does not carry a stale Start.
                    UpdateEvent.CancelAnimations -> {
                        (currentState as? State.Loaded)?.copy(
                            goalContributionAnimation = GoalContributionAnimation.DoNothing,
                            countUpAnimation = CountUpAnimation.DoNothing
                        )
                    }
                } ?: State.Loading
            }
        }

    /**
     * The state updater is registered before any subscription can push into it, and
     * renderViewOnStateChange comes last, once the streams that feed the state are set up.
     */
    init {
        registerWithContainer(goalContributionViewDelegateFactory)
        registerStateUpdater(stateUpdater)
        // Keeps chatModeMetadata current for tracking, independent of whether the view is
        // attached.
        directSubscribe(chatModeMetadataProvider.dataObserver()) { chatModeMetadata = it }
        // Only GoalView reward states drive this presenter, and other reward states are filtered
        // out here.
        val stateUpdates: Flowable<ActiveRewardState.GoalView> =
            activeRewardStateObserver.stateObserver().ofType(ActiveRewardState.GoalView::class.java)

        // switchMap drops the streams of the previous goal when a new goal view state arrives.
        // combineLatest emits nothing until all five sources have produced a value, and after that
        // every change in any source rebuilds the whole Loaded event.
        val loadedState = stateUpdates.switchMap { rewardState ->
            Flowable.combineLatest(
                communityPointsDataProvider.observeGoalEventById(rewardState.goal.id),
                communityPointsDataProvider.observeGoalUserContributionById(rewardState.goal.id),
                communityPointsDataProvider.observeCommunityPointsBalance(),
                chatPropertiesProvider.chatBroadcaster(),
                chatPropertiesProvider.chatUserStatus(),
                { goal, userPointsContributedThisStream, balance, broadcaster, chatUserStatus ->
                    UpdateEvent.Loaded(
                        rewardState,
                        goal,
                        userPointsContributedThisStream,
                        balance,
                        broadcaster.channelInfo.displayName,
                        chatUserStatus.isBroadcaster
                    )
                }
            )
        }

        // Goal data is subscribed only while the presenter is active and a view is attached, and
        // the combined streams are resubscribed each time that happens.
        val onAttached = onActiveAndAttachedObservable()
        asyncSubscribe(onAttached.switchMapFlowable(loadedState)) { loadedUpdateEvent ->
            stateUpdater.pushStateUpdate(loadedUpdateEvent)
        }

        renderViewOnStateChange()
    }

    fun show() {
        // Inflating through the factory attaches a view delegate, which in turn starts the data
        // subscription gated above.
        goalContributionViewDelegateFactory.inflate()
    }

    fun hide() {
        // Detaching through the factory triggers onViewDetached, which clears animations and drops
        // the event subscription.
        goalContributionViewDelegateFactory.detach()
    }

    override fun attach(viewDelegate: GoalContributionViewDelegate) {
        super.attach(viewDelegate)
        // throttleFirst passes the first event and ignores any others for 500 ms, so a burst of
        // taps sends one contribution. The subscription is disposed on detach, so a later attach
        // subscribes again without doubling up.
        val eventObserver = viewDelegate.eventObserver()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
        directSubscribe(eventObserver, DisposeOn.VIEW_DETACHED) {
            contributeToGoal(it.amount)
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()

        // Clears animation flags while there is no view, so a Start is not rendered again after
        // reattaching.
        stateUpdater.pushStateUpdate(UpdateEvent.CancelAnimations)
    }

    /**
     * Clears animation flags for the same reason when the presenter stops being active.
     */
    override fun onInactive() {
        super.onInactive()

        stateUpdater.pushStateUpdate(UpdateEvent.CancelAnimations)
    }

    private fun contributeToGoal(amount: Int) {
        // Each source gives only its current first value, so the checks below use one snapshot of
        // the broadcaster and the state.
        val broadcasterSingle = chatPropertiesProvider.chatBroadcaster().firstOrError()
        val latestStateSingle = stateObserver().firstOrError()
        val addReservationSingle = Single.zip<ChatBroadcaster, State, Pair<ChatBroadcaster, State>>(
            broadcasterSingle,
            latestStateSingle,
            { broadcaster, state ->
                broadcaster to state
            }).flatMap { (broadcaster, latestState) ->
                if (latestState is State.Loaded && latestState.goal.status == GoalState.Started) {
                    when {
                        // The balance check runs first. Example: a balance of 100 and an amount of
                        // 150 give NOT_ENOUGH_POINTS even if the per-stream cap would also be
                        // exceeded.
                        amount > latestState.channelSettings.balance -> {
                            Single.just(GoalContributionResponse.Error(GoalContributionError.NOT_ENOUGH_POINTS) to null)
                        }
                        // Example: a cap of 1000 with 900 already given this stream and an amount
                        // of 200 makes 1100, which is over the cap and gives MAX_PER_STREAM.
                        amount + latestState.userPointsContributedThisStream > latestState.goal.perStreamUserMaximumContribution -> {
                            Single.just(GoalContributionResponse.Error(GoalContributionError.MAX_PER_STREAM) to null)
                        }
                        else -> {
                            val contributionSingle: Single<GoalContributionResponse> =
                                goalsProvider.contributeToGoal(
                                    broadcaster.channelInfo.id,
                                    latestState.goal,
                                    amount
                                )
                            // The response is paired with the snapshot so the success handler can
                            // use its channel settings and its earlier per-stream total.
                            contributionSingle.map {
                                it to latestState
                            }
                        }
                    }
                } else {
                    // Local errors carry no state because the error handler needs only the error
                    // code.
                    Single.just(GoalContributionResponse.Error(GoalContributionError.NOT_CURRENTLY_REDEEMABLE) to null)
                }
            }

        // The destructured name holds the whole response. A Success can only come from the network
        // path, which always pairs it with the snapshot.
        asyncSubscribe(addReservationSingle) { (error, previousState) ->
            when (error) {
                is GoalContributionResponse.Success -> {
                    if (previousState != null) {
                        handleGoalContributionSuccess(error, previousState)
                    }
                }
                is GoalContributionResponse.Error -> {
                    handleGoalContributionError(error.error)
                }
            }
        }
    }

    private fun handleGoalContributionSuccess(
        result: GoalContributionResponse.Success,
        previousState: State.Loaded
    ) {
        // An Ended goal closes the panel and switches the reward state to GoalEnded. Any other
        // status pushes GoalContributionSuccess with the returned goal.
        when (result.goal.status) {
            GoalState.Ended -> {
                hide()
                activeRewardStateObserver.pushState(
                    ActiveRewardState.GoalView.GoalEnded(
                        previousState.channelSettings,
                        result.goal
                    )
                )
            }
            else -> {
                activeRewardStateObserver.pushState(
                    ActiveRewardState.GoalView.GoalContributionSuccess(
                        previousState.channelSettings,
                        result.goal
                    )
                )
            }
        }

        // This closes the details and starts the contribution animation with the amount the server
        // returned.
        stateUpdater.pushStateUpdate(
            UpdateEvent.ContributeToGoal(result.amount)
        )
        // The running total adds the new amount to the pre-contribution snapshot. Example: 300
        // given before and 200 now are reported as 500.
        communityPointsTracker.goalContributionEvent(
            result.amount,
            previousState.userPointsContributedThisStream + result.amount,
            result.goal,
            result.transactionId,
            chatModeMetadata
        )
    }

    private fun handleGoalContributionError(error: GoalContributionError) {
        // Only NOT_ENOUGH_POINTS and MAX_PER_STREAM get specific toasts. NOT_CURRENTLY_REDEEMABLE
        // and any server error share the general message.
        lazyToastUtil.get().let { toastUtil ->
            when (error) {
                GoalContributionError.NOT_ENOUGH_POINTS -> {
                    toastUtil.showToast(R.string.goal_toast_not_enough_points)
                }
                GoalContributionError.MAX_PER_STREAM -> {
                    toastUtil.showToast(R.string.goal_toast_maximum_contributed)
                }
                else -> {
                    toastUtil.showToast(R.string.goal_toast_general_error)
                }
            }
        }
    }

    /* This is based on a few different requirements for making a contribution:
       1.) If the goal objective has already been met or exceeded, no contributions can
           be made, regardless of the user's contribution limits.
       2.) If the user has reached the per-stream maximum contribution amount, no contributions
           can be made. A user with PointsBalance >0 that has contributed the maximum per-user
           count in the stream will see this state.
       3.) If the current balance is >0, contributions can be made as long as requirements 1 and 2
           are met. In this case, the least of the existing point balance, the amount still needed
           and the remaining contribution per-user cap amount is the maximum contribution.
       4.) If a user's current balance is == 0, no contributions can be made.
     */
    private fun createContributionState(
        goal: Goal,
        userPointsContributedThisStream: Int,
        userPointBalance: Int,
        isBroadcaster: Boolean
    ): ContributionState {
        // The maximum is the smallest of the four limits. Example: a balance of 5000, 10000 needed
        // with 9000 contributed (so 1000 remaining), and a cap of 2000 with 500 given (so 1500
        // left) give 1000.
        val maximumContribution = listOf(
            userPointBalance,
            goal.amountNeeded,
            goal.amountNeeded - goal.pointsContributed,
            goal.perStreamUserMaximumContribution - userPointsContributedThisStream
        ).min()

        // The first matching branch wins, so an ended goal shows the ended text even for the
        // broadcaster or a user with a zero balance.
        return when {
            goal.status != GoalState.Started -> {
                ContributionState.Disabled(R.string.goal_challenge_ended_text)
            }
            // If the amount needed is less than the contributed amount, AKA, the challenge has resolved
            goal.amountNeeded - goal.pointsContributed < 0 -> {
                ContributionState.Disabled(R.string.goal_challenge_ended_text)
            }
            isBroadcaster -> {
                ContributionState.Disabled(R.string.goal_streamer_cannot_contribute_text)
            }
            // Applies when the user has no points to contribute.
            userPointBalance == 0 -> {
                ContributionState.Disabled(R.string.goal_nonzero_balance_required_text)
            }
            // This is reached when the per-stream cap or the remaining amount has been used up
            // while the balance is still positive.
            maximumContribution == 0 -> {
                ContributionState.Disabled(R.string.goal_max_contribution_reached_text)
            }
            // Example: with a small contribution of 100 and a maximum of 80, only one amount is
            // offered, giving Enabled(80, 0).
            maximumContribution <= goal.smallContribution -> {
                ContributionState.Enabled(
                    leftAmount = maximumContribution,
                    rightAmount = 0
                )
            }
            else -> {
                // Example: with a small contribution of 100 and a maximum of 1000, the result is
                // Enabled(100, 1000), offering the small fixed amount and the largest allowed
                // amount.
                ContributionState.Enabled(
                    leftAmount = goal.smallContribution,
                    rightAmount = maximumContribution
                )
            }
        }
    }

    companion object
}
