/*
 * Drives the community points rewards drawer through a state machine that is either still loading
 * or holds a loaded snapshot of rewards, points model, prediction events, goals and channel info.
 * Whenever the state or the attached view changes, the view is rendered again from that state.
 * Data comes from three sources: the community points data provider, which getSettings starts once
 * bindRewardsDrawer runs for a logged-in user; chat properties merged into RewardClickInfo
 * snapshots; and watch streak data. Each of these becomes an UpdateEvent, and the resulting
 * actions inflate or detach the view, raise a rewards-disabled error or feed the milestone footer.
 * While a view is attached, taps on rewards, predictions and goals are paired with the newest
 * click info and turned into ActiveRewardState pushes, and the send and redeem methods reuse the
 * transaction id captured at the last reward click.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

import java.util.UUID

import javax.inject.Inject

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityPointsRewardsBackStrategy
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.core.CommunityPointsTracker
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.data.CommunityPointsRewardStateProvider
import tv.twitch.android.shared.community.points.data.IPredictionsProvider
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.community.points.pub.CommunityPointsApi
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.ui.CommunityPointsRewardsAdapterBinder
import tv.twitch.android.shared.community.points.ui.GoalItem
import tv.twitch.android.shared.community.points.ui.PredictionEventItem
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate
import tv.twitch.android.shared.community.points.viewdelegatefactory.CommunityPointsRewardsViewDelegateFactory
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.Tuple4
import tv.twitch.android.util.flow

class CommunityPointsRewardsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val rewardsAdapterBinder: CommunityPointsRewardsAdapterBinder,
    internal val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsApi: CommunityPointsApi,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val userSubscriptionsManager: IUserSubscriptionsManager,
    internal val communityPointsTracker: CommunityPointsTracker,
    private val dialogRouter: CommunityPointsRewardsRouter,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val impressionTracker: ImpressionTracker,
    private val twitchAccountManager: TwitchAccountManager,
    private val predictionsProvider: IPredictionsProvider,
    private val communityPointsRewardStateProvider: CommunityPointsRewardStateProvider,
    private val communityPointsUtil: CommunityPointsUtil,
    internal val emoteFetcher: EmoteFetcher,
    private val viewDelegateFactory: CommunityPointsRewardsViewDelegateFactory,
    private val visibilityDataUpdater: DataUpdater<VisibilityState>,
    private val backPressManager: BackPressManager,
    private val viewerMilestoneFooterPresenter: ViewerMilestoneFooterPresenter,
    private val watchStreaksDataProvider: DataProvider<WatchStreakMilestoneState>,
) : RxPresenter<CommunityPointsRewardsPresenter.State, CommunityPointsRewardsViewDelegate>() {

    /**
     * Handles the items the impression tracker reports as seen once scrolling settles. Prediction
     * items are logged straight away. Goal items first read the current broadcaster once, to tell
     * whether the stream is live video. Any other item type is ignored.
     */
    private val impressionTrackerListener = object : ImpressionTracker.Listener {
        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            viewedItems.forEach { viewedItem ->
                when (val impressedItem = viewedItem.recyclerAdapterItem) {
                    is PredictionEventItem -> {
                        communityPointsTracker.predictionImpressionEvent(impressedItem.model, viewedItem.position)
                    }
                    is GoalItem -> {
                        directSubscribe(
                            chatPropertiesProvider.chatBroadcaster().firstOrError()
                        ) { broadcaster ->
                            communityPointsTracker.goalImpressionEvent(impressedItem.model, viewedItem.position, broadcaster.streamType == StreamType.LIVE_VIDEO)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the click info snapshot from the most recent reward click. The send and redeem methods
     * read its transactionId, so each API call carries the same id as the click that opened it. It
     * stays null until the first reward click, and while it is null those methods push an UNKNOWN
     * error instead of calling the API.
     */
    private var pendingClickEvent: RewardClickInfo? = null

    /**
     * Holds the latest channel passed to getSettings. Because a BehaviorProcessor replays its last
     * value, the combineLatest built on the first getSettings call picks up later channels without
     * a second subscription being created.
     */
    private val settingsChannelInfo = BehaviorProcessor.create<ChannelInfo>()
    /**
     * Makes sure the combined data subscription in getSettings is built only once; later calls
     * only push the new channel into settingsChannelInfo.
     */
    private var isSettingsObserved = false

    /**
     * Starts in RewardsLoading with no click info. For each pushed event, processStateUpdates
     * computes the next state and its actions, and handleAction carries out those actions.
     */
    private val stateMachine = StateMachine(
        initialState = State.RewardsLoading(null),
        processor = ::processStateUpdates,
        actionHandler = ::handleAction,
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        // Forwards lifecycle events to the milestone footer presenter so that it follows this
        // presenter's lifecycle.
        registerSubPresenterForLifecycleEvents(viewerMilestoneFooterPresenter)

        // Runs for each pairing of the attached view with the current state. A loading state
        // renders Loading. A loaded state first rebinds the adapter with rewards, points model,
        // predictions and goals, then renders refreshLayout, the active multipliers and the
        // channel info.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            val viewState = when (state) {
                is State.RewardsLoading -> CommunityPointsRewardsViewDelegate.ViewState.Loading
                is State.RewardsLoaded -> {
                    rewardsAdapterBinder.bind(state.rewards, state.pointsModel, state.predictionEvents, state.goals)
                    CommunityPointsRewardsViewDelegate.ViewState.Loaded(
                        state.refreshLayout,
                        state.pointsModel.activeMultipliers,
                        state.channelInfo
                    )
                }
            }
            viewDelegate.render(viewState)
        }
        observeWatchStreaksDataUpdates()
    }

    private fun observeWatchStreaksDataUpdates() {
        // Each watch streak state that arrives through switchMapFlowable on the
        // active-and-attached stream becomes a WatchStreaksDataUpdated event. An Enabled state
        // then leads to ShowViewerMilestone.
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(watchStreaksDataProvider.dataObserver())
        ) {
            stateMachine.pushEvent(UpdateEvent.WatchStreaksDataUpdated(it))
        }
    }

    /**
     * Only pushes a request. While the state is still RewardsLoading the machine drops it, so
     * calling show before the settings arrive inflates nothing and must be repeated later.
     */
    fun show(backStrategy: CommunityPointsRewardsBackStrategy) {
        stateMachine.pushEvent(UpdateEvent.ShowRewardsDrawerRequested(backStrategy))
    }

    /**
     * Also serves as the back-press handler that attach installs, so pressing back closes both the
     * milestone footer and the drawer view.
     */
    fun hide() {
        viewerMilestoneFooterPresenter.hide()
        viewDelegateFactory.detach()
    }

    /**
     * Reward data is loaded only for a logged-in account. For a guest, only the click info stream
     * is observed, so the state gains click info but never leaves RewardsLoading. Every
     * broadcaster emission calls getSettings, and after the first call getSettings only forwards
     * the new channel.
     */
    fun bindRewardsDrawer() {
        if (twitchAccountManager.isLoggedIn()) {
            asyncSubscribe(chatPropertiesProvider.chatBroadcaster()) {
                getSettings(it.channelInfo)
            }
        }
        // Keeps the state's rewardClickInfo current. ShowRewardsDrawerRequested needs it to build
        // the rewards-disabled error.
        directSubscribe(combineInfoForClickEvent()) {
            stateMachine.pushEvent(UpdateEvent.RewardClickInfoUpdated(it))
        }
    }

    override fun attach(viewDelegate: CommunityPointsRewardsViewDelegate) {
        super.attach(viewDelegate)

        impressionTracker.setListener(impressionTrackerListener)

        // The adapter comes from the binder, which the render subscription in init fills through
        // bind.
        viewDelegate.setAdapter(rewardsAdapterBinder.rewardsAdapter)

        viewerMilestoneFooterPresenter.setViewDelegateContainer(viewDelegate.milestoneStreakTrackerContainer)

        // switchMap resubscribes to adapter events for each new click info snapshot, so every tap
        // is paired with the newest snapshot. A newer snapshot also cancels an emote fetch still
        // in flight for an earlier tap. Each tap fetches all of the user's emotes before it is
        // dispatched. Both subscriptions made here end when the view detaches.
        directSubscribe(
            combineInfoForClickEvent().switchMap { clickInfo ->
                rewardsAdapterBinder.getEventObserver().flatMapSingle { viewEvent ->
                    emoteFetcher.getAllUserEmotes()
                        .map { emotes -> Triple(clickInfo, viewEvent, emotes) }
                }
            }, DisposeOn.VIEW_DETACHED) { (clickInfo, viewEvent, emotes) ->
            when (viewEvent) {
                is CommunityPointsRewardsViewDelegate.ViewEvent.Clicked -> {
                    // Stored before dispatch, so that a later send or redeem call made from the
                    // resulting reward state uses this click's transaction id.
                    pendingClickEvent = clickInfo
                    dispatchEventClick(clickInfo, viewEvent.model, emotes)
                }
                is CommunityPointsRewardsViewDelegate.ViewEvent.EarnDescriptionClicked -> {
                    handleEarningDescriptionClick(viewEvent.model, clickInfo.channelInfo, clickInfo.chatUserStatus)
                }
                is CommunityPointsRewardsViewDelegate.ViewEvent.PredictionClicked -> {
                    dispatchPredictionEventClick(clickInfo, viewEvent.predictionEvent)
                }
                is CommunityPointsRewardsViewDelegate.ViewEvent.GoalClicked -> {
                    dispatchGoalClick(clickInfo, viewEvent.goal)
                }
                else -> {}
            }
        }

        // From the view's own events only OptionClicked is handled, and it opens the reward
        // options dialog for the given channel.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) {
            when (it) {
                is CommunityPointsRewardsViewDelegate.ViewEvent.OptionClicked -> handleOptionClick(it.channelInfo)
                else -> {}
            }
        }

        viewDelegate.setImpressionTracker(impressionTracker)

        // While the view is attached, a back press runs hide. onViewDetached removes this
        // registration.
        backPressManager.enableBackPressFor(this) {
            hide()
        }
    }

    private fun getSettings(channelInfo: ChannelInfo) {
        // Pushed before the guard, so a new channel reaches the existing subscription even when no
        // new subscription is built.
        settingsChannelInfo.onNext(channelInfo)
        if (isSettingsObserved) return
        isSettingsObserved = true
        // Merges rewards, points model, current prediction events and goals into one tuple.
        // combineLatest waits until all four sources have emitted once, so no RewardSettingsLoaded
        // event is pushed before every part is known.
        val model = Flowable.combineLatest(
            communityPointsDataProvider.observeCombinedRewards(),
            communityPointsDataProvider.observeModelChanges().flow(),
            communityPointsDataProvider.observeCurrentPredictionEvents(),
            communityPointsDataProvider.observeGoalEvents()
        ) { rewards, pointsModel, predictionEvents, goals -> Tuple4(rewards, pointsModel, predictionEvents, goals) }
        // A new channel or a change in any data source produces a fresh RewardSettingsLoaded event
        // that carries the latest value of each. For example, switching channel emits again with
        // the new ChannelInfo and the last data values seen.
        asyncSubscribe(
            Flowable.combineLatest(settingsChannelInfo, model) { info, settings -> Pair(info, settings) }
        ) { (latestChannelInfo, settings) ->
            val (rewards, pointsModel, predictionEvents, goals) = settings
            stateMachine.pushEvent(UpdateEvent.RewardSettingsLoaded(latestChannelInfo, rewards!!, pointsModel!!, predictionEvents!!, goals!!))
        }
    }

    override fun onViewDetached() {
        // Removes the handler installed in attach, then reports the drawer as not visible.
        // InflateView is the only place that reports it as visible.
        backPressManager.disableBackPressFor(this)
        visibilityDataUpdater.pushUpdate(VisibilityState(isVisible = false))
        super.onViewDetached()
    }

    /**
     * Sends a message through subscriber mode, charged at the reward's cost, using the channel id
     * and the pending click's transaction id. A returned status is passed to
     * pushMessageRewardRedemptionState. A failed request pushes an UNKNOWN send-message error.
     */
    fun sendChatMessageThroughSubscriberMode(
        reward: CommunityPointsReward,
        optionalChannelInfo: ChannelInfo?,
        enteredText: String,
        chatModeMetadata: ChatModeMetadata
    ) {
        // When ifNotNull yields null, for example because no channel was given or no reward has
        // been clicked yet, the elvis branch pushes the same UNKNOWN error without calling the
        // API.
        NullableUtils.ifNotNull(optionalChannelInfo, pendingClickEvent) { channelInfo, clickEvent ->
            asyncSubscribe(
                communityPointsApi.sendChatMessageThroughSubscriberMode(
                    transactionId = clickEvent.transactionId,
                    channelId = channelInfo.id.toString(),
                    message = enteredText,
                    cost = reward.cost
                ),
                onSuccess = { status ->
                    pushMessageRewardRedemptionState(status, reward, channelInfo, clickEvent.transactionId, chatModeMetadata)
                },
                onError = {
                    activeRewardStateObserver.pushState(
                        ActiveRewardState.RewardSendMessageRedemptionError(reward, CommunityPointsSendMessageStatus.UNKNOWN)
                    )
                }
            )
        } ?: activeRewardStateObserver.pushState(
            ActiveRewardState.RewardSendMessageRedemptionError(
                reward,
                CommunityPointsSendMessageStatus.UNKNOWN
            )
        )
    }

    /**
     * Follows the same flow as the subscriber-mode send but calls sendHighlightedMessage. The
     * result and the error handling go through the same message-reward path, including the UNKNOWN
     * error when the channel or the pending click is null.
     */
    fun sendHighlightedChatMessage(
        reward: CommunityPointsReward,
        optionalChannelInfo: ChannelInfo?,
        enteredText: String,
        chatModeMetadata: ChatModeMetadata
    ) {
        NullableUtils.ifNotNull(optionalChannelInfo, pendingClickEvent) { channelInfo, clickEvent ->
            asyncSubscribe(
                communityPointsApi.sendHighlightedMessage(
                    channelId = channelInfo.id.toString(),
                    message = enteredText,
                    cost = reward.cost,
                    transactionId = clickEvent.transactionId
                ),
                onSuccess = { status ->
                    pushMessageRewardRedemptionState(status, reward, channelInfo, clickEvent.transactionId, chatModeMetadata)
                },
                onError = {
                    activeRewardStateObserver.pushState(
                        ActiveRewardState.RewardSendMessageRedemptionError(reward, CommunityPointsSendMessageStatus.UNKNOWN)
                    )
                }
            )
        } ?: activeRewardStateObserver.pushState(
            ActiveRewardState.RewardSendMessageRedemptionError(
                reward,
                CommunityPointsSendMessageStatus.UNKNOWN
            )
        )
    }

    /**
     * Redeems a custom reward using the user's typed input. Statuses go through
     * pushCustomRewardWithInputRedemptionState, and a failure, a null channel or a null pending
     * click pushes CustomRewardWithInputRedemptionError with UNKNOWN.
     */
    fun sendCustomRewardWithText(
        reward: CommunityPointsReward.Custom,
        optionalChannelInfo: ChannelInfo?,
        enteredText: String,
        chatModeMetadata: ChatModeMetadata
    ) {
        NullableUtils.ifNotNull(optionalChannelInfo, pendingClickEvent) { channelInfo, clickEvent ->
            asyncSubscribe(
                communityPointsApi.redeemCustomReward(
                    channelId = channelInfo.id.toString(),
                    reward = reward,
                    userInput = enteredText,
                    transactionId = clickEvent.transactionId
                ),
                onSuccess = { status ->
                    pushCustomRewardWithInputRedemptionState(status, reward, channelInfo, clickEvent.transactionId, chatModeMetadata)
                },
                onError = {
                    activeRewardStateObserver.pushState(
                        ActiveRewardState.CustomRewardWithInputRedemptionError(reward, CommunityPointsCustomRedeemStatus.UNKNOWN)
                    )
                }
            )
        } ?: activeRewardStateObserver.pushState(
            ActiveRewardState.CustomRewardWithInputRedemptionError(
                reward,
                CommunityPointsCustomRedeemStatus.UNKNOWN
            )
        )
    }

    /**
     * Turns a send status into exactly one pushed state. SUCCESS records the point spend with the
     * tracker and pushes RewardRedeemed. Any other status is pushed as an error that carries that
     * same status.
     */
    internal fun pushMessageRewardRedemptionState(
        status: CommunityPointsSendMessageStatus,
        reward: CommunityPointsReward,
        channelInfo: ChannelInfo,
        transactionId: String,
        chatModeMetadata: ChatModeMetadata
    ) {
        activeRewardStateObserver.pushState(
            if (status == CommunityPointsSendMessageStatus.SUCCESS) {
                communityPointsTracker.spendPoints(channelInfo, reward, transactionId, chatModeMetadata)
                ActiveRewardState.RewardRedeemed
            } else {
                ActiveRewardState.RewardSendMessageRedemptionError(reward, status)
            }
        )
    }

    /**
     * Works like pushMessageRewardRedemptionState but uses custom-redeem statuses and errors. Only
     * SUCCESS records a spend.
     */
    internal fun pushCustomRewardWithInputRedemptionState(
        status: CommunityPointsCustomRedeemStatus,
        reward: CommunityPointsReward.Custom,
        channelInfo: ChannelInfo,
        transactionId: String,
        chatModeMetadata: ChatModeMetadata
    ) {
        activeRewardStateObserver.pushState(
            if (status == CommunityPointsCustomRedeemStatus.SUCCESS) {
                communityPointsTracker.spendPoints(channelInfo, reward, transactionId, chatModeMetadata)
                ActiveRewardState.RewardRedeemed
            } else {
                ActiveRewardState.CustomRewardWithInputRedemptionError(reward, status)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also shuts down the data provider that the getSettings and click info streams both read
        // from.
        communityPointsDataProvider.onDestroy()
    }

    /**
     * Computes the next state and its actions from the current state and the event, with no side
     * effects of its own. handleAction then performs the returned actions.
     */
    internal fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> =
        when (event) {
            is UpdateEvent.ShowRewardsDrawerRequested -> {
                // A show request that arrives while loading is dropped rather than queued.
                when (state) {
                    is State.RewardsLoaded -> {
                        // refreshLayout is set true only here. RewardSettingsLoaded and
                        // RewardClickInfoUpdated reset it to false, and WatchStreaksDataUpdated
                        // keeps it as it is.
                        val newState = state.copy(
                            refreshLayout = true
                        )
                        // With no rewards, predictions or goals to show when going back, detach instead of inflating.
                        newState + if (state.rewards.isEmpty()
                            && state.predictionEvents.isEmpty()
                            && state.goals.isEmpty()
                            && event.backStrategy == CommunityPointsRewardsBackStrategy.BACK
                        ) {
                            // Example: with empty rewards, predictions and goals, BACK strategy
                            // and click info present, the actions are DetachView then
                            // ShowRewardsDisabledError. Without click info, the only action is
                            // DetachView. Any other strategy, or any non-empty list, leads to
                            // InflateView.
                            listOfNotNull(Action.DetachView, state.rewardClickInfo?.let { rewardClickInfo ->
                                Action.ShowRewardsDisabledError(rewardClickInfo)
                            })
                        } else {
                            listOf(Action.InflateView)
                        }

                    }
                    is State.RewardsLoading -> {
                        state.noAction()
                    }
                }
            }
            is UpdateEvent.RewardSettingsLoaded -> {
                // Builds a new loaded state from either state. It keeps only the click info from
                // the previous state and resets refreshLayout.
                val loadedState = State.RewardsLoaded(
                    refreshLayout = false,
                    rewardClickInfo = state.rewardClickInfo,
                    rewards = event.rewards,
                    pointsModel = event.pointsModel,
                    predictionEvents = event.predictionEvents,
                    goals = event.goals,
                    channelInfo = event.channelInfo
                )
                // Every settings load also sends the points image url on to the milestone footer.
                loadedState + Action.UpdateCommunityPointsImage(event.pointsModel.imageUrl)
            }
            is UpdateEvent.RewardClickInfoUpdated -> {
                when (state) {
                    is State.RewardsLoaded -> state.copy(refreshLayout = false, rewardClickInfo = event.rewardClickInfo).noAction()
                    is State.RewardsLoading -> state.copy(rewardClickInfo = event.rewardClickInfo).noAction()
                }
            }
            is UpdateEvent.WatchStreaksDataUpdated -> {
                // Enabled shows the milestone whether or not rewards have loaded. Disabled changes
                // nothing, so a footer that is already shown is not hidden here.
                when (val milestoneState = event.state) {
                    is WatchStreakMilestoneState.Enabled -> {
                        state + Action.ShowViewerMilestone(milestoneState.channelId, milestoneState.milestone)
                    }
                    is WatchStreakMilestoneState.Disabled -> state.noAction()
                }
            }
        }

    internal fun handleAction(action: Action) {
        when (action) {
            is Action.InflateView -> {
                // Visibility is reported as true before the view is inflated.
                visibilityDataUpdater.pushUpdate(VisibilityState(isVisible = true))
                viewDelegateFactory.inflate()
            }
            is Action.DetachView -> {
                viewDelegateFactory.detach()
            }
            is Action.ShowRewardsDisabledError -> {
                activeRewardStateObserver.pushState(
                    ActiveRewardState.RewardsDisabledError(
                        action.info.createChannelSettings(),
                        action.info.channelDisplayName
                    )
                )
            }
            is Action.UpdateCommunityPointsImage -> {
                viewerMilestoneFooterPresenter.setCommunityPointsIconUrl(action.imageUrl)
            }
            is Action.ShowViewerMilestone -> {
                viewerMilestoneFooterPresenter.show(
                    channelId = action.channelId,
                    milestone = action.milestone
                )
            }
        }
    }

    /**
     * The reward state provider works out which state the click leads to from the click info, the
     * reward and the emotes. The tracker logs the selection as successful for any state other than
     * RewardSelectionError, and that same state is then pushed.
     */
    private fun dispatchEventClick(info: RewardClickInfo, reward: CommunityPointsReward, emotes: List<EmoteSet>) {
        val state = communityPointsRewardStateProvider.getRewardStateFromInput(info, reward, emotes)
        communityPointsTracker.selectChannelPointsReward(info, reward, state !is ActiveRewardState.RewardSelectionError)
        activeRewardStateObserver.pushState(state)
    }

    /**
     * Tracking waits until the first broadcaster and the first user contribution to this goal have
     * both arrived, zipped together. The flag passed to the tracker compares the contribution with
     * the per-stream maximum: 200 contributed against a maximum of 500 gives true.
     */
    private fun dispatchGoalClick(info: RewardClickInfo, goal: Goal) {
        val channelSettings = communityPointsUtil.createChannelSettings(info)
        val broadcasterFlow = chatPropertiesProvider.chatBroadcaster().firstOrError()
        val contributionFlow = communityPointsDataProvider.observeGoalUserContributionById(goal.id).firstOrError()
        val combinedFlow =
            Single.zip(broadcasterFlow, contributionFlow
            ) { broadcaster: ChatBroadcaster, contribution: Int? -> Pair(broadcaster, contribution) }
        asyncSubscribe(combinedFlow) { (broadcaster, contribution) ->
            communityPointsTracker.selectGoalEvent(
                info,
                goal,
                broadcaster.streamType == StreamType.LIVE_VIDEO,
                contribution!! < goal.perStreamUserMaximumContribution
            )
        }
        // Pushed immediately, without waiting for the tracking Single above: ended goals show
        // GoalEnded and every other status shows GoalDetails.
        when (goal.status) {
            GoalState.Ended -> {
                activeRewardStateObserver.pushState(ActiveRewardState.GoalView.GoalEnded(channelSettings, goal))
            }
            else -> {
                activeRewardStateObserver.pushState(ActiveRewardState.GoalView.GoalDetails(channelSettings, goal))
            }
        }
    }

    /**
     * Zips three Singles: the moderator flag (false on error), the region restriction (NOT_BLOCKED
     * on error) and the first combined event-and-prediction pair. Both the tracking call and the
     * pushed state wait for all three. A RESOLVED event whose pair has a present second element
     * shows the celebration view; any other case shows the details view.
     */
    private fun dispatchPredictionEventClick(info: RewardClickInfo, event: PredictionEvent) {
        val channelSettings = communityPointsUtil.createChannelSettings(info)
        val status = chatPropertiesProvider.chatUserStatus()
            .map { it.isMod }.firstOrError().onErrorReturn { false }
        val regionBlock = predictionsProvider
            .getPredictionEventRestriction(event.id)
            .onErrorReturn { PredictionEventRegionRestriction.NOT_BLOCKED }

        // This stream has no error fallback, so if it fails the zip fails and the success block
        // does not run.
        val predictionEventFlow = communityPointsDataProvider
            .observeCombinedEventAndPredictionById(event.id)
            .firstOrError()

        val combinedStatus = Single.zip(
            status,
            regionBlock,
            predictionEventFlow
        ) { isModerator, regionRestriction, eventAndPrediction -> Triple(isModerator, regionRestriction, eventAndPrediction) }

        asyncSubscribe(combinedStatus) { (isModerator, regionRestriction, eventAndPrediction) ->
            communityPointsTracker.selectPredictionEvent(info, event, regionRestriction, isModerator)
            activeRewardStateObserver.pushState(
                if (event.status == PredictionStatus.RESOLVED && eventAndPrediction.second.isPresent) {
                    ActiveRewardState.PredictionEventView.PredictionCelebration(channelSettings, event)
                } else {
                    ActiveRewardState.PredictionEventView.PredictionDetails(channelSettings, event)
                }
            )
        }
    }

    /**
     * Builds the ChannelSettings carried by the rewards-disabled error. The icon is resolved from
     * the icon url, and the raw url is also kept as imageUrl.
     */
    private fun RewardClickInfo.createChannelSettings(): ChannelSettings =
        ChannelSettings(
            balance = this.balance,
            canRedeemRewardsForFree = this.canRedeemForFree,
            icon = communityPointsUtil.getCommunityPointsIcon(this.communityPointsIconUrl),
            pointsName = this.pointsName,
            imageUrl = this.communityPointsIconUrl
        )

    private fun handleOptionClick(info: ChannelInfo) {
        dialogRouter.showRewardOptionsDialog(activity, info)
    }

    private fun handleEarningDescriptionClick(
        model: CommunityPointsModel,
        info: ChannelInfo,
        status: ChatUserStatus
    ) {
        // Logs that the earnings report was shown, then opens the earnings dialog with the model's
        // earnings and points name.
        communityPointsTracker.earningsReportShown(info, status)
        dialogRouter.showEarningsDialog(activity, model.earnings, model.pointsName)
    }

    /**
     * On each broadcaster change, the subscription status is fetched for that channel. After that,
     * status changes are followed, filtered to that channel and starting with the fetched value,
     * and switchMap drops the previous channel's stream. combineLatest emits once all five sources
     * have emitted, then again whenever any of them changes. Every emission gets a new random
     * transactionId, so no two snapshots share an id. The points name falls back to the
     * channel_points string when the model has none.
     */
    private fun combineInfoForClickEvent(): Flowable<RewardClickInfo> =
        chatPropertiesProvider
            .chatBroadcaster()
            .switchMapSingle { channelSetEvent -> userSubscriptionsManager.getSubscriptionStatus(channelId = channelSetEvent.channelInfo.id) }
            .switchMap { initialStatus ->
                userSubscriptionsManager.observeSubscriptionStatusChanges()
                    .filter { status -> status.channelId == initialStatus.channelId }
                    .startWith(initialStatus)
            }.let { subscriptionFlow ->
                Flowable.combineLatest(
                    communityPointsDataProvider.observeModelChanges().flow(),
                    chatPropertiesProvider.chatBroadcaster(),
                    chatPropertiesProvider.chatUserStatus(),
                    chatPropertiesProvider.chatRestrictions(),
                    subscriptionFlow,
                ) { model, channelEvent, chatUserStatus, chatRestrictions, subscriptionStatus ->
                    RewardClickInfo(
                        balance = model.balance,
                        canRedeemForFree = model.canRedeemRewardsForFree,
                        communityPointsIconUrl = model.imageUrl,
                        channelDisplayName = channelEvent.channelInfo.internationalDisplayName(activity),
                        channelInfo = channelEvent.channelInfo,
                        chatUserStatus = chatUserStatus,
                        isSubOnlyModeEnabled = chatRestrictions.modes.isSubscriberOnlyModeEnabled,
                        isSubscribedToChannel = subscriptionStatus.isSubscribed,
                        emotes = model.emoteVariants,
                        transactionId = UUID.randomUUID().toString(),
                        pointsName = model.pointsName ?: activity.getString(R.string.channel_points)
                    )
                }
            }

    /**
     * Published through visibilityDataUpdater: true on InflateView and false when the view
     * detaches.
     */
    data class VisibilityState(val isVisible: Boolean = false)

    /**
     * Both states carry rewardClickInfo, so click info that arrives before the settings survives
     * into RewardsLoaded.
     */
    sealed class State : PresenterState {
        abstract val rewardClickInfo: RewardClickInfo?

        data class RewardsLoading(override val rewardClickInfo: RewardClickInfo?) : State()
        data class RewardsLoaded(
            val refreshLayout: Boolean,

            override val rewardClickInfo: RewardClickInfo?,
            val rewards: List<CommunityPointsReward>,
            val pointsModel: CommunityPointsModel,
            val predictionEvents: List<PredictionEvent>,
            val goals: List<Goal>,
            val channelInfo: ChannelInfo,
        ) : State()
    }

    /**
     * Covers every input the reducer handles. Each event is pushed from one place: show,
     * getSettings, bindRewardsDrawer or the watch streak subscription.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ShowRewardsDrawerRequested(val backStrategy: CommunityPointsRewardsBackStrategy) : UpdateEvent()
        data class RewardSettingsLoaded(
            val channelInfo: ChannelInfo,
            val rewards: List<CommunityPointsReward>,
            val pointsModel: CommunityPointsModel,
            val predictionEvents: List<PredictionEvent>,
            val goals: List<Goal>,
        ) : UpdateEvent()

        data class RewardClickInfoUpdated(val rewardClickInfo: RewardClickInfo) : UpdateEvent()
        data class WatchStreaksDataUpdated(val state: WatchStreakMilestoneState) : UpdateEvent()
    }

    /**
     * Side effects that the reducer asks for and that handleAction carries out in the order
     * listed.
     */
    sealed class Action : PresenterAction {
        object InflateView : Action()
        object DetachView : Action()
        data class ShowRewardsDisabledError(val info: RewardClickInfo) : Action()
        data class UpdateCommunityPointsImage(val imageUrl: String?) : Action()
        data class ShowViewerMilestone(val channelId: String, val milestone: WatchStreakMilestone?) : Action()
    }
}
