/*
 * Runs the stream manager screen, which expands the activity feed, expands the chat or shows both
 * in a neutral layout. View events go into a state machine, which maps each one to a state and an
 * action, and the action adjusts the feed, the chat compose bar and the message input. The child
 * presenters are registered for lifecycle events, and `attach` hands each one its part of the
 * view. Every distinct state change is tracked as a page view and also switches back-press
 * handling, so Back from an expanded layout returns to Neutral.
 */
package tv.twitch.android.feature.stream.manager

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.quick.actions.CreatorQuickActionsPresenter
import tv.twitch.android.feature.creator.quick.actions.CreatorQuickActionsVisibilityProvider
import tv.twitch.android.feature.creator.raid.channel.panel.RaidChannelPanelPresenter
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.activityfeed.ActivityFeedPresenter
import tv.twitch.android.shared.chat.ChatViewPresenter
import tv.twitch.android.shared.creator.broadcast.stream.stats.StreamStatsPresenter
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.util.RandomUtil

/**
 * `channelInfo` and `type` are not kept as fields. They are used once in `init` to point the chat
 * at the channel.
 */
class StreamManagerPresenter @Inject constructor(
    channelInfo: ChannelInfo,
    type: StreamType?,
    private val activityFeedPresenter: ActivityFeedPresenter,
    private val appSettings: AppSettingsManager,
    private val raidChannelPanelPresenter: RaidChannelPanelPresenter,
    @Named("raidChannelShowPanel") private val raidChannelShowPanelProvider: DataProvider<Unit>,
    private val chatViewPresenter: ChatViewPresenter,
    private val streamManagerTracker: StreamManagerTracker,
    private val streamStatsPresenter: StreamStatsPresenter,
    private val quickActionsPresenter: CreatorQuickActionsPresenter,
    private val quickActionsVisibilityProvider: CreatorQuickActionsVisibilityProvider,
    private val chatMessageInputRequestUpdater: DataUpdater<ChatMessageInputRequest>,
    private val backPressManager: BackPressManager
) : RxPresenter<StreamManagerPresenter.StreamManagerState, StreamManagerViewDelegate>(),
    BackPressListener {

    /**
     * Which panel currently takes the screen. Neutral is the starting layout, with neither panel
     * expanded.
     */
    sealed class StreamManagerState : PresenterState, ViewDelegateState {
        object Neutral : StreamManagerState()
        object ActivityFeedExpanded : StreamManagerState()
        object ChatExpanded : StreamManagerState()
    }

    /**
     * One action per state, run as the side effect of entering that state.
     */
    sealed class Action : PresenterAction {
        object ExpandActivityFeed : Action()
        object ExpandChat : Action()
        object ResetToNeutral : Action()
    }

    /**
     * Events that come from the view delegate and are pushed into the state machine by `attach`.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            object ExpandActivityFeedRequested : View()
            object ExpandChatViewRequested : View()
            object ResetToNeutralRequested : View()
        }
    }

    /**
     * The machine starts in Neutral. `processStateUpdates` picks the next state and action, and
     * `actionHandler` then performs the action.
     */
    private val stateMachine: StateMachine<StreamManagerState, UpdateEvent, Action> =
        StateMachine(
            initialState = StreamManagerState.Neutral,
            processor = ::processStateUpdates,
            actionHandler = ::actionHandler
        )

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()

        // These child presenters receive this presenter's lifecycle callbacks, so they don't need
        // separate wiring.
        registerSubPresentersForLifecycleEvents(
            activityFeedPresenter,
            chatViewPresenter,
            streamStatsPresenter,
            quickActionsPresenter,
            raidChannelPanelPresenter
        )

        // `distinctUntilChanged` drops repeats, so pushing ExpandChat twice tracks one page view
        // and enables back-press once. Tracking runs before the back-press update for each new
        // state.
        stateObserver()
            .distinctUntilChanged()
            .doOnNext(::trackStreamManagerPageView)
            .directSubscribe { updateBackPressForState(it) }

        // A random 32-character hex string is generated once per presenter and passed with the
        // channel and stream type.
        chatViewPresenter.setChannel(channelInfo, RandomUtil.generateRandomHexadecimal32Characters(), type)
        chatViewPresenter.bindCommunityHighlights(channelInfo)
    }

    /**
     * `super.attach` runs first, then each child gets its view delegate or container. Quick
     * actions are shown only when the visibility provider enables them.
     */
    override fun attach(viewDelegate: StreamManagerViewDelegate) {
        super.attach(viewDelegate)
        activityFeedPresenter.attach(viewDelegate.activityFeedViewDelegate)
        activityFeedPresenter.attachOverflowMenu(viewDelegate.bottomSheetViewDelegate, viewDelegate.activityFeedOverflowMenuViewDelegate)
        chatViewPresenter.attachViewDelegate(viewDelegate.chatViewDelegate)
        chatViewPresenter.setWidgetContainer(viewDelegate.widgetContainer)
        streamStatsPresenter.setViewDelegateContainer(viewDelegate.streamStatsViewDelegate)
        quickActionsPresenter.setViewDelegateContainer(viewDelegate.quickActionsContainer)
        maybeAttachQuickActions()
        raidChannelPanelPresenter.attachBottomSheet(viewDelegate.bottomSheetViewDelegate)
        observeShowRaidPanel()
        // View events feed the state machine only while a view is attached, because the
        // subscription is disposed on detach.
        viewDelegate.eventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(it)
            }
    }

    override fun onActive() {
        super.onActive()
        // The stats setting is read on every activation, so a changed setting takes effect the
        // next time the screen becomes active.
        toggleStreamStatsVisibility(appSettings.showStreamStatsHeader)
    }

    /**
     * Direct back presses go to the activity feed. Leaving an expanded state is handled instead by
     * the callback registered in `updateBackPressForState`.
     */
    override fun onBackPressed(): Boolean = activityFeedPresenter.onBackPressed()

    private fun maybeAttachQuickActions() {
        if (quickActionsVisibilityProvider.isQuickActionsEnabled()) {
            quickActionsPresenter.show()
        }
    }

    private fun processStateUpdates(
        currentState: StreamManagerState,
        event: UpdateEvent
    ): StateAndAction<StreamManagerState, Action> {
        // `currentState` is ignored, so each event always gives the same result. For example,
        // ResetToNeutral while already Neutral still runs the reset action, though tracking is
        // suppressed as a repeat.
        return when (event) {
            is UpdateEvent.View.ExpandActivityFeedRequested -> {
                StreamManagerState.ActivityFeedExpanded + Action.ExpandActivityFeed
            }
            is UpdateEvent.View.ExpandChatViewRequested -> {
                StreamManagerState.ChatExpanded + Action.ExpandChat
            }
            is UpdateEvent.View.ResetToNeutralRequested -> {
                StreamManagerState.Neutral + Action.ResetToNeutral
            }
        }
    }

    private fun actionHandler(action: Action) {
        when (action) {
            is Action.ExpandActivityFeed -> activityExpandToFull()
            is Action.ExpandChat -> chatExpandToFull()
            is Action.ResetToNeutral -> resetToNeutral()
        }
    }

    /**
     * This does the same steps as `resetToNeutral`: it snaps the feed to the bottom, resets the
     * message input and hides the compose bar.
     */
    private fun activityExpandToFull() {
        activityFeedPresenter.snapToBottom()
        chatMessageInputRequestUpdater.pushUpdate(ChatMessageInputRequest.ResetMessageInputView(true))
        chatViewPresenter.setShouldShowComposeBar(false)
    }

    /**
     * Expanding chat shows the compose bar, and unlike the other two actions it leaves the feed's
     * scroll position alone.
     */
    private fun chatExpandToFull() {
        chatViewPresenter.setShouldShowComposeBar(true)
        chatMessageInputRequestUpdater.pushUpdate(ChatMessageInputRequest.ResetMessageInputView(true))
    }

    private fun resetToNeutral() {
        activityFeedPresenter.snapToBottom()
        chatMessageInputRequestUpdater.pushUpdate(ChatMessageInputRequest.ResetMessageInputView(true))
        chatViewPresenter.setShouldShowComposeBar(false)
    }

    /**
     * Each emission from the provider opens the raid panel. A new subscription is made on each
     * attach and disposed on detach.
     */
    private fun observeShowRaidPanel() {
        raidChannelShowPanelProvider.dataObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                raidChannelPanelPresenter.show()
            }
    }

    private fun toggleStreamStatsVisibility(showStreamStats: Boolean) {
        if (showStreamStats) {
            streamStatsPresenter.show()
        } else {
            streamStatsPresenter.hide()
        }
    }

    private fun trackStreamManagerPageView(state: StreamManagerState) {
        streamManagerTracker.trackStreamManagerScreenViewWithConfiguration(state, appSettings.showStreamStatsHeader)
    }

    private fun updateBackPressForState(state: StreamManagerState) {
        // In both expanded states, Back is captured and pushes ResetToNeutralRequested, which
        // passes through the state machine like a view event. Moving straight from one expanded
        // state to the other registers the callback again, and only Neutral releases it.
        if (state == StreamManagerState.ActivityFeedExpanded || state == StreamManagerState.ChatExpanded) {
            backPressManager.enableBackPressFor(this) {
                stateMachine.pushEvent(UpdateEvent.View.ResetToNeutralRequested)
            }
        } else if (state == StreamManagerState.Neutral) {
            backPressManager.disableBackPressFor(this)
        }
    }
}
