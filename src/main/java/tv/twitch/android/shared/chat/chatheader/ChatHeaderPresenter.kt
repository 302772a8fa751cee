/*
 * Drives the chat header through a state machine with three states: Initialized until the first
 * channel arrives, then Bound.Hidden or Bound.Visible. Broadcaster info, the extensions fetcher,
 * the leaderboard, visibility and header-mode providers, and (when a chat-header experiment is on)
 * the follow/subscribe button presenter each turn their emissions into events, and the processor
 * sends each event to the handler for the current state. Entering Visible emits actions to inflate
 * the view delegate, publish a visibility event and, when enabled, attach the extension entry
 * point. Leaving Visible detaches the delegate and publishes invisibility. While Visible, any data
 * change recomputes a ChatHeaderUiModel, which is rendered to the view.
 */
package tv.twitch.android.shared.chat.chatheader

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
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
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperiment
import tv.twitch.android.shared.chat.pub.events.ChatHeaderEvent
import tv.twitch.android.shared.extensions.ExtensionsFetcher
import tv.twitch.android.shared.extensions.ExtensionsPagerPresenter
import tv.twitch.android.shared.extensions.NetworkState
import tv.twitch.android.shared.leaderboards.model.LeaderboardButtonViewState
import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState
import tv.twitch.android.shared.subscriptions.ExtendedSubButtonState
import tv.twitch.android.shared.subscriptions.button.TheatreFollowSubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.experiments.SubsCtaExperiment
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

/**
 * Constructor parameters without val are read only while the object is built: they seed the
 * initial state in the stateMachine initializer or are subscribed to in init.
 */
class ChatHeaderPresenter @Inject constructor(
    private val context: Context,
    private val experience: Experience,
    chatConnectionController: ChatConnectionController,
    chatHeaderModeArg: ChatHeaderMode,
    private val theatreFollowSubscribeButtonPresenter: TheatreFollowSubscribeButtonPresenter,
    private val subsCtaExperiment: SubsCtaExperiment,
    private val subsCtaLeaderboardExperiment: SubsCtaLeaderboardExperiment,
    private val chatHeaderViewDelegateFactory: ChatHeaderViewDelegateFactory,
    private val chatHeaderEventUpdater: DataUpdater<ChatHeaderEvent>,
    extensionsPagerPresenterOptional: Optional<ExtensionsPagerPresenter>,
    extensionsFetcher: ExtensionsFetcher,
    private val leaderboardHeaderStateProvider: DataProvider<LeaderboardHeaderState>,
    private val chatHeaderVisibilityCalculator: ChatHeaderVisibilityProvider,
    private val chatHeaderModeProvider: DataProvider<ChatHeaderMode>
) : RxPresenter<ChatHeaderPresenter.State, ChatHeaderViewDelegate>() {

    /**
     * Initialized holds data gathered before any ChannelInfoUpdated. Both Bound states always
     * carry a channel, and the data model is copied unchanged between states on every transition.
     */
    sealed class State : PresenterState, ViewDelegateState {

        sealed class Bound : State() {

            /**
             * Every Visible handler that changes channelInfo or chatHeaderDataModel also
             * recomputes chatHeaderUiModel from the new values, so the rendered UI model follows
             * the data.
             */
            data class Visible(
                val channelInfo: ChannelInfo,
                val chatHeaderDataModel: ChatHeaderDataModel,
                val chatHeaderUiModel: ChatHeaderUiModel
            ) : Bound()

            /**
             * Each path that builds a Hidden state either sets isHiddenBasedOnChatHeaderRules to
             * true or moves straight on to Visible through handleVisibility, so a stored Hidden
             * always has the flag set.
             */
            data class Hidden(
                val channelInfo: ChannelInfo,
                val chatHeaderDataModel: ChatHeaderDataModel,
                val isHiddenBasedOnChatHeaderRules: Boolean
            ) : Bound()
        }

        /**
         * The initial value of isHiddenBasedOnChatHeaderRules is false, so if no visibility update
         * arrives before the first channel, the header goes directly to Visible.
         */
        data class Initialized(
            val chatHeaderDataModel: ChatHeaderDataModel,
            val isHiddenBasedOnChatHeaderRules: Boolean
        ) : State()
    }

    sealed class Event : StateUpdateEvent {

        sealed class ViewEvent : Event(), ViewDelegateEvent {
            /**
             * Comes from the view delegate's event stream. Only the Visible state reacts to it;
             * the other states ignore it or just re-run their visibility check.
             */
            object LeaderboardsButtonClicked : ViewEvent()
        }

        data class ChannelInfoUpdated(val channelInfo: ChannelInfo) : Event()
        data class ChatHeaderVisibilityUpdated(val isVisible: Boolean) : Event()
        class ChatHeaderModeUpdated(val chatHeaderMode: ChatHeaderMode) : Event()
        data class LeaderboardHeaderStateUpdated(val leaderboardHeaderState: LeaderboardHeaderState) : Event()
        class SubButtonStateUpdated(val subscribeFollowButtonState: ExtendedSubButtonState) : Event()
        /**
         * True only when the extensions fetcher reports NetworkState.DataReady; any other network
         * state sends false.
         */
        data class ExtensionButtonDataUpdated(val isExtensionButtonDataAvailable: Boolean) : Event()
        /**
         * Pushed from onConfigurationChanged. In Visible it recomputes the UI model, because
         * landscape detection feeds the separator and all-caps flags.
         */
        object ConfigurationUpdated : Event()
    }

    /**
     * Chosen once by getChatHeaderConfiguration when the initial state is built. No event handler
     * replaces it, so experiment changes after construction have no effect here.
     */
    enum class ChatHeaderConfiguration(
        val subscribeFollowButtonAvailable: Boolean,
        val separatorAvailable: Boolean,
        val isChatHeaderAllCapsInLandscapeMode: Boolean
    ) {
        DEFAULT(
            subscribeFollowButtonAvailable = false,
            separatorAvailable = false,
            isChatHeaderAllCapsInLandscapeMode = false
        ),
        SUB_CTA(
            subscribeFollowButtonAvailable = true,
            separatorAvailable = false,
            isChatHeaderAllCapsInLandscapeMode = false
        ),
        SUB_CTA_PLUS_LEADERBOARD(
            subscribeFollowButtonAvailable = true,
            separatorAvailable = true,
            isChatHeaderAllCapsInLandscapeMode = true
        )
    }

    /**
     * Mapped from LeaderboardButtonViewState by getLeaderboardButtonState. Only SELECTED switches
     * the button tint to the link color.
     */
    enum class LeaderboardButtonState(
        val isVisible: Boolean,
        val isHighlighted: Boolean,
        @ColorRes val buttonColorRes: Int
    ) {
        HIDDEN(
            isVisible = false,
            isHighlighted = false,
            buttonColorRes = R.color.icon_clickable
        ),
        VISIBLE(
            isVisible = true,
            isHighlighted = false,
            buttonColorRes = R.color.icon_clickable
        ),
        SELECTED(
            isVisible = true,
            isHighlighted = true,
            buttonColorRes = R.color.text_link
        )
    }

    /**
     * CUP is used whenever the leaderboard experiment is enabled, and DEFAULT otherwise; each
     * style pairs an icon with its horizontal margin.
     */
    enum class LeaderboardButtonStyle(
        @DrawableRes val iconRes: Int,
        @DimenRes val iconHorizontalMarginRes: Int
    ) {
        DEFAULT(
            iconRes = R.drawable.ic_leaderboard,
            iconHorizontalMarginRes = R.dimen.margin_none
        ),
        CUP(
            iconRes = R.drawable.ic_navigation_esports_selector,
            iconHorizontalMarginRes = R.dimen.default_margin
        )
    }

    /**
     * A null chatName means no default header title is shown, which happens whenever
     * calculateChatHeaderUiModel decides against the default name.
     */
    data class ChatHeaderUiModel(
        val chatName: StringResource?,
        val isChatNameAllCaps: Boolean,
        val leaderboardButtonState: LeaderboardButtonState,
        val leaderboardButtonStyle: LeaderboardButtonStyle,
        val isExtensionButtonVisible: Boolean,
        val isSeparatorVisible: Boolean,
        val isSubscribeButtonVisible: Boolean
    )

    /**
     * Raw inputs collected from the presenter's streams. isExtensionButtonEnabled starts from
     * whether an ExtensionsPagerPresenter was supplied and is later overwritten by leaderboard
     * header updates.
     */
    data class ChatHeaderDataModel(
        val chatHeaderMode: ChatHeaderMode,
        val chatHeaderConfiguration: ChatHeaderConfiguration,
        val leaderboardsButtonViewState: LeaderboardButtonViewState,
        val isExtensionButtonEnabled: Boolean,
        val isExtensionButtonDataAvailable: Boolean,
        val subscribeFollowButtonState: ExtendedSubButtonState
    )

    /**
     * actionHandler runs InflateViewDelegate, DetachViewDelegate and PublishChatHeaderEvent.
     * AttachExtensionButtonContainer is consumed by the separate action observer set up in init.
     */
    sealed class Action : PresenterAction {
        object InflateViewDelegate : Action()
        object DetachViewDelegate : Action()
        object AttachExtensionButtonContainer : Action()
        class PublishChatHeaderEvent(val event: ChatHeaderEvent) : Action()
    }

    /**
     * The initial state is built during property initialization, so getChatHeaderConfiguration
     * reads the experiments here, once. The subscribe/follow state starts Hidden and extension
     * data starts unavailable until their streams report.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Initialized(
            ChatHeaderDataModel(
                chatHeaderMode = chatHeaderModeArg,
                chatHeaderConfiguration = getChatHeaderConfiguration(),
                leaderboardsButtonViewState = LeaderboardButtonViewState(
                    isVisible = false,
                    isHighlighted = false
                ),
                isExtensionButtonEnabled = extensionsPagerPresenterOptional.isPresent,
                isExtensionButtonDataAvailable = false,
                subscribeFollowButtonState = ExtendedSubButtonState.Hidden
            ),
            isHiddenBasedOnChatHeaderRules = false
        ),
        actionHandler = ::actionHandler,
        processor = { state, event ->
            when (state) {
                is State.Initialized -> state.handleInitializedStateUpdateEvents(event)
                is State.Bound.Hidden -> state.handleHiddenStateUpdateEvents(event)
                is State.Bound.Visible -> state.handleVisibleStateUpdateEvents(event)
            }
        }
    )

    /**
     * Registers the state machine, view rendering, the view delegate container and the visibility
     * provider's lifecycle, then subscribes each input stream. Every subscription only converts
     * emissions into events for the state machine.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        registerWithContainer(chatHeaderViewDelegateFactory)
        registerInternalObjectForLifecycleEvents(chatHeaderVisibilityCalculator)

        // Each broadcaster info update replaces the header's channel through the same event as
        // setChatHeaderChannel.
        chatConnectionController.observeBroadcasterInfo().asyncSubscribe { info ->
            stateMachine.pushEvent(Event.ChannelInfoUpdated(info.channelInfo))
        }

        // Without an ExtensionsPagerPresenter, no observer is set up, so an
        // AttachExtensionButtonContainer action reaches only the empty branch of actionHandler.
        extensionsPagerPresenterOptional.ifPresent {
            observeAttachExtensionButtonContainerActions(it)
        }

        // Collapses the fetcher's network state to one flag: DataReady gives true, and every other
        // state gives false.
        extensionsFetcher.observe { networkState ->
            stateMachine.pushEvent(
                Event.ExtensionButtonDataUpdated(
                    isExtensionButtonDataAvailable = networkState is NetworkState.DataReady
                )
            )
        }

        observeWatchPartyStateUpdates()
        observeLeaderboardHeaderState()
        observeChatHeaderVisibilityCalculator()

        // Without a chat-header experiment, subscribeFollowButtonState stays Hidden, so
        // isSubscribeButtonVisible is always false in the UI model.
        if (theatreFollowSubscribeButtonPresenter.isAnyChatHeaderExperimentEnabled()) {
            theatreFollowSubscribeButtonPresenter.getUserStatusObservable().directSubscribe { buttonState ->
                stateMachine.pushEvent(
                    Event.SubButtonStateUpdated(buttonState.extendedSubButtonState)
                )
            }
        }
    }

    /**
     * The parent runs first, then the state machine gets an event so a Visible header recomputes
     * its landscape-dependent UI flags.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        stateMachine.pushEvent(Event.ConfigurationUpdated)
    }

    /**
     * The follow/subscribe containers are attached under the same experiment check used in init.
     * View events are forwarded into the state machine until the view detaches, then disposed.
     */
    override fun attach(viewDelegate: ChatHeaderViewDelegate) {
        super.attach(viewDelegate)

        if (theatreFollowSubscribeButtonPresenter.isAnyChatHeaderExperimentEnabled()) {
            theatreFollowSubscribeButtonPresenter.attachChatContainers(viewDelegate.followSubButtonContainer)
        }
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            stateMachine.pushEvent(event)
        }
    }

    /**
     * Uses the same event as the broadcaster info stream, so whichever of the two arrives last
     * sets the displayed channel.
     */
    fun setChatHeaderChannel(channel: ChannelInfo) {
        stateMachine.pushEvent(Event.ChannelInfoUpdated(channel))
    }

    /**
     * Also called for every emission of chatHeaderModeProvider, so the mode set here can be
     * replaced by the next provider update and the other way round.
     */
    fun setChatHeaderMode(chatHeaderMode: ChatHeaderMode) {
        stateMachine.pushEvent(Event.ChatHeaderModeUpdated(chatHeaderMode))
    }

    /**
     * A false emission hides a Visible header (detach and publish), and a true emission lets a
     * Hidden header become Visible.
     */
    private fun observeChatHeaderVisibilityCalculator() {
        chatHeaderVisibilityCalculator.dataObserver().directSubscribe { isVisible ->
            stateMachine.pushEvent(Event.ChatHeaderVisibilityUpdated(isVisible))
        }
    }

    /**
     * Each emission updates both the leaderboard button view state and the extension-button enable
     * flag in the data model.
     */
    private fun observeLeaderboardHeaderState() {
        leaderboardHeaderStateProvider.dataObserver().directSubscribe {
            stateMachine.pushEvent(Event.LeaderboardHeaderStateUpdated(it))
        }
    }

    /**
     * Routes each header mode from the provider through setChatHeaderMode, so it follows the same
     * event path as outside callers.
     */
    private fun observeWatchPartyStateUpdates() {
        chatHeaderModeProvider.dataObserver().directSubscribe { headerMode ->
            this.setChatHeaderMode(headerMode)
        }
    }

    /**
     * Pairs each AttachExtensionButtonContainer action with the most recent delegate yielded by
     * the flatMapMaybe view stream. Because withLatestFrom drops emissions that come before the
     * second source has emitted, an action emitted before any delegate has been yielded is lost.
     */
    private fun observeAttachExtensionButtonContainerActions(presenter: ExtensionsPagerPresenter) =
        stateMachine.observeActions()
            .filter { it is Action.AttachExtensionButtonContainer }
            .withLatestFrom(
                viewObserver().flatMapMaybe { it.toMaybe() }
            ) { _, viewDelegate ->
                viewDelegate
            }
            .directSubscribe {
                // Runs on every matching action, so each move into Visible with extensions enabled
                // attaches the entry point view again.
                presenter.attachEntryPointView(it.chatHeaderExtensionEntryPointView)
            }

    /**
     * Before a channel is known, every data event only updates the stored model and emits no
     * action. The first ChannelInfoUpdated picks the Bound state.
     */
    private fun State.Initialized.handleInitializedStateUpdateEvents(event: Event): StateAndAction<State, Action> =
        when (event) {
            is Event.ChannelInfoUpdated -> {
                // Becomes Hidden with no actions. The delegate was never inflated here, because
                // only transitionToVisibleState emits InflateViewDelegate.
                if (isHiddenBasedOnChatHeaderRules) {
                    State.Bound.Hidden(
                        channelInfo = event.channelInfo,
                        chatHeaderDataModel = chatHeaderDataModel,
                        isHiddenBasedOnChatHeaderRules = isHiddenBasedOnChatHeaderRules
                    ).noAction()
                } else {
                    // Becomes Visible with the data gathered so far, which emits the inflate,
                    // publish and optional attach actions.
                    transitionToVisibleState(
                        hiddenChannelInfo = event.channelInfo,
                        hiddenChatHeaderDataModel = chatHeaderDataModel
                    )
                }
            }
            is Event.ChatHeaderModeUpdated -> {
                copy(chatHeaderDataModel = chatHeaderDataModel.copy(chatHeaderMode = event.chatHeaderMode)).noAction()
            }

            is Event.ChatHeaderVisibilityUpdated -> {
                copy(isHiddenBasedOnChatHeaderRules = !event.isVisible).noAction()
            }

            is Event.LeaderboardHeaderStateUpdated -> {
                // The data model stores the negation of the leaderboard state's flag. For example,
                // leaderboard isExtensionButtonEnabled = true gives a model value of false, which
                // hides the extension button.
                copy(
                    chatHeaderDataModel = chatHeaderDataModel.copy(
                        leaderboardsButtonViewState =
                            event.leaderboardHeaderState.leaderboardButtonViewState,
                        isExtensionButtonEnabled = !event.leaderboardHeaderState.isExtensionButtonEnabled
                    )
                ).noAction()
            }

            is Event.SubButtonStateUpdated -> {
                val newChatHeaderDataModel = chatHeaderDataModel.copy(
                    subscribeFollowButtonState = event.subscribeFollowButtonState
                )
                copy(
                    chatHeaderDataModel = newChatHeaderDataModel
                ).noAction()
            }
            is Event.ExtensionButtonDataUpdated -> {
                copy(
                    chatHeaderDataModel = chatHeaderDataModel.copy(
                        isExtensionButtonDataAvailable = event.isExtensionButtonDataAvailable
                    )
                ).noAction()
            }
            // No data changes and there is no view yet, so the state stays as it is.
            Event.ViewEvent.LeaderboardsButtonClicked,
            Event.ConfigurationUpdated -> noAction()
        }

    /**
     * Every branch ends in handleVisibility, so once the hide flag is clear, any event, even one
     * with no data change, turns Hidden into Visible.
     */
    private fun State.Bound.Hidden.handleHiddenStateUpdateEvents(
        event: Event
    ): StateAndAction<State, Action> =
        when (event) {
            is Event.ChannelInfoUpdated -> {
                copy(
                    channelInfo = event.channelInfo
                ).handleVisibility()
            }

            is Event.ChatHeaderModeUpdated -> {
                copy(chatHeaderDataModel = chatHeaderDataModel.copy(chatHeaderMode = event.chatHeaderMode))
                    .handleVisibility()
            }

            is Event.ChatHeaderVisibilityUpdated -> {
                // Example: Hidden with the flag true receives ChatHeaderVisibilityUpdated(true),
                // so the flag becomes false and handleVisibility transitions to Visible, inflating
                // the delegate.
                copy(isHiddenBasedOnChatHeaderRules = !event.isVisible)
                    .handleVisibility()
            }

            is Event.LeaderboardHeaderStateUpdated -> {
                // Uses the same negation as the Initialized handler, so the extension flag has the
                // same meaning in every state.
                copy(
                    chatHeaderDataModel = chatHeaderDataModel.copy(
                        leaderboardsButtonViewState = event.leaderboardHeaderState.leaderboardButtonViewState,
                        isExtensionButtonEnabled = !event.leaderboardHeaderState.isExtensionButtonEnabled
                    )
                ).handleVisibility()
            }

            is Event.SubButtonStateUpdated -> {
                val newChatHeaderDataModel = chatHeaderDataModel.copy(
                    subscribeFollowButtonState = event.subscribeFollowButtonState
                )
                copy(
                    chatHeaderDataModel = newChatHeaderDataModel
                ).handleVisibility()
            }
            is Event.ExtensionButtonDataUpdated -> {
                copy(
                    chatHeaderDataModel = chatHeaderDataModel.copy(
                        isExtensionButtonDataAvailable = event.isExtensionButtonDataAvailable
                    )
                ).handleVisibility()
            }

            // These events carry no data, but the visibility check still runs on the current
            // state.
            Event.ConfigurationUpdated,
            Event.ViewEvent.LeaderboardsButtonClicked -> handleVisibility()
        }

    /**
     * Stays Hidden without actions while the rules still hide the header. Otherwise it moves to
     * Visible using the channel and data model accumulated while hidden.
     */
    private fun State.Bound.Hidden.handleVisibility(): StateAndAction<State, Action> =
        if (isHiddenBasedOnChatHeaderRules) {
            noAction()
        } else {
            transitionToVisibleState(
                hiddenChannelInfo = channelInfo,
                hiddenChatHeaderDataModel = chatHeaderDataModel
            )
        }

    /**
     * Recomputes the UI model for each data change and emits actions only when leaving Visible,
     * when the extension button becomes enabled, or on a leaderboard click.
     */
    private fun State.Bound.Visible.handleVisibleStateUpdateEvents(
        event: Event
    ): StateAndAction<State, Action> =
        when (event) {
            is Event.ChannelInfoUpdated -> {
                // The new channel is passed directly into calculateChatHeaderUiModel so the title
                // is built from the new channel, not the previous one.
                copy(
                    channelInfo = event.channelInfo,
                    chatHeaderUiModel = calculateChatHeaderUiModel(
                        channelInfo = event.channelInfo,
                        chatHeaderDataModel = chatHeaderDataModel
                    )
                ).noAction()
            }

            is Event.ChatHeaderModeUpdated -> {
                val newChatHeaderDataModel = chatHeaderDataModel.copy(chatHeaderMode = event.chatHeaderMode)
                copy(
                    chatHeaderDataModel = newChatHeaderDataModel,
                    chatHeaderUiModel = calculateChatHeaderUiModel(
                        channelInfo = channelInfo,
                        chatHeaderDataModel = newChatHeaderDataModel
                    )
                ).noAction()
            }

            is Event.ChatHeaderVisibilityUpdated -> {
                // isHiddenChatHeader is always true on this path, so the resulting Hidden state
                // records the rule-based hide.
                if (!event.isVisible) {
                    transitionToHiddenState(
                        channelInfo = channelInfo,
                        chatHeaderDataModel = chatHeaderDataModel,
                        isHiddenChatHeader = !event.isVisible
                    )
                } else {
                    // Already visible, so a repeated true does nothing and triggers no second
                    // inflate.
                    noAction()
                }
            }

            is Event.LeaderboardHeaderStateUpdated -> {
                val newChatHeaderDataModel = chatHeaderDataModel.copy(
                    leaderboardsButtonViewState = event.leaderboardHeaderState.leaderboardButtonViewState,
                    isExtensionButtonEnabled = !event.leaderboardHeaderState.isExtensionButtonEnabled
                )
                copy(
                    chatHeaderDataModel = newChatHeaderDataModel,
                    chatHeaderUiModel = calculateChatHeaderUiModel(
                        channelInfo = channelInfo,
                        chatHeaderDataModel = newChatHeaderDataModel
                    )
                ) + if (!chatHeaderDataModel.isExtensionButtonEnabled && !event.leaderboardHeaderState.isExtensionButtonEnabled) {
                    Action.AttachExtensionButtonContainer
                } else {
                    null
                }
            }

            is Event.SubButtonStateUpdated -> {
                val newChatHeaderDataModel = chatHeaderDataModel.copy(
                    subscribeFollowButtonState = event.subscribeFollowButtonState
                )
                copy(
                    chatHeaderDataModel = newChatHeaderDataModel,
                    chatHeaderUiModel = calculateChatHeaderUiModel(
                        channelInfo = channelInfo,
                        chatHeaderDataModel = newChatHeaderDataModel
                    )
                ).noAction()
            }

            // Recomputes with unchanged data so that isLandscape, read inside
            // calculateChatHeaderUiModel, reflects the new configuration.
            Event.ConfigurationUpdated -> {
                copy(
                    chatHeaderUiModel = calculateChatHeaderUiModel(
                        channelInfo = channelInfo,
                        chatHeaderDataModel = chatHeaderDataModel
                    )
                ).noAction()
            }

            is Event.ExtensionButtonDataUpdated -> {
                val newChatHeaderDataModel = chatHeaderDataModel.copy(
                    isExtensionButtonDataAvailable = event.isExtensionButtonDataAvailable
                )
                copy(
                    chatHeaderDataModel = newChatHeaderDataModel,
                    chatHeaderUiModel = calculateChatHeaderUiModel(
                        channelInfo = channelInfo,
                        chatHeaderDataModel = newChatHeaderDataModel
                    )
                ).noAction()
            }

            // The state is unchanged; a LeaderboardButtonClicked event is published through
            // actionHandler to chatHeaderEventUpdater.
            Event.ViewEvent.LeaderboardsButtonClicked -> {
                plus(Action.PublishChatHeaderEvent(ChatHeaderEvent.LeaderboardButtonClicked))
            }
        }

    @Suppress("UnusedPrivateMember")
    private fun actionHandler(action: Action) {
        when (action) {
            Action.InflateViewDelegate -> chatHeaderViewDelegateFactory.inflate()
            Action.DetachViewDelegate -> chatHeaderViewDelegateFactory.detach()
            is Action.PublishChatHeaderEvent -> chatHeaderEventUpdater.pushUpdate(action.event)
            Action.AttachExtensionButtonContainer -> {
                // handled by observeAttachExtensionButtonContainerActions
            }
        }
    }

    /**
     * Detach is added before the invisibility event, so listeners are told only after the detach
     * action is queued.
     */
    private fun transitionToHiddenState(
        channelInfo: ChannelInfo,
        chatHeaderDataModel: ChatHeaderDataModel,
        isHiddenChatHeader: Boolean
    ) = State.Bound.Hidden(
        channelInfo = channelInfo,
        chatHeaderDataModel = chatHeaderDataModel,
        isHiddenBasedOnChatHeaderRules = isHiddenChatHeader
    ) + Action.DetachViewDelegate + Action.PublishChatHeaderEvent(
        ChatHeaderEvent.ChatHeaderVisibilityUpdated(
            isVisible = false
        )
    )

    /**
     * Builds the UI model from the data stored while hidden, then queues inflate, the visibility
     * event and, when the extension button is enabled, the attach action. When it is disabled,
     * null is added in its place.
     */
    private fun transitionToVisibleState(
        hiddenChannelInfo: ChannelInfo,
        hiddenChatHeaderDataModel: ChatHeaderDataModel
    ) = State.Bound.Visible(
        channelInfo = hiddenChannelInfo,
        chatHeaderDataModel = hiddenChatHeaderDataModel,
        chatHeaderUiModel = calculateChatHeaderUiModel(hiddenChannelInfo, hiddenChatHeaderDataModel)
    ) + Action.InflateViewDelegate + Action.PublishChatHeaderEvent(
        ChatHeaderEvent.ChatHeaderVisibilityUpdated(
            isVisible = true
        )
    ) + if (hiddenChatHeaderDataModel.isExtensionButtonEnabled) {
        Action.AttachExtensionButtonContainer
    } else {
        null
    }

    /**
     * The leaderboard experiment matters only when some chat-header experiment is enabled. For
     * example, the leaderboard experiment on but no chat-header experiment gives DEFAULT.
     */
    private fun getChatHeaderConfiguration(): ChatHeaderConfiguration {
        return if (theatreFollowSubscribeButtonPresenter.isAnyChatHeaderExperimentEnabled()) {
            if (subsCtaLeaderboardExperiment.isExperimentEnabled()) {
                ChatHeaderConfiguration.SUB_CTA_PLUS_LEADERBOARD
            } else {
                ChatHeaderConfiguration.SUB_CTA
            }
        } else {
            ChatHeaderConfiguration.DEFAULT
        }
    }

    /**
     * Reads landscape mode on every call, which is why configuration changes must recompute. The
     * result depends only on the arguments, the experiments and the current orientation.
     */
    private fun calculateChatHeaderUiModel(
        channelInfo: ChannelInfo,
        chatHeaderDataModel: ChatHeaderDataModel
    ): ChatHeaderUiModel {
        val isLandscape = experience.isLandscapeMode(context)
        // Both conditions are needed: an extension button enabled by the leaderboard state stays
        // hidden until the fetcher reports DataReady.
        val isExtensionButtonVisible = chatHeaderDataModel.isExtensionButtonEnabled && chatHeaderDataModel.isExtensionButtonDataAvailable
        val isSubscribeButtonVisible =
            chatHeaderDataModel.chatHeaderConfiguration.subscribeFollowButtonAvailable &&
                chatHeaderDataModel.subscribeFollowButtonState is ExtendedSubButtonState.Shown
        // Example: SUB_CTA_PLUS_LEADERBOARD in landscape with both extension and subscribe buttons
        // visible gives a separator. The same case in portrait, or with either button missing,
        // gives none.
        val isSeparatorVisible =
            chatHeaderDataModel.chatHeaderConfiguration.separatorAvailable &&
                isLandscape &&
                isExtensionButtonVisible &&
                isSubscribeButtonVisible
        // Being in any subs CTA variant always suppresses the default name. Otherwise, with the
        // leaderboard experiment on, the name shows when the subscribe button is hidden or when
        // both the leaderboard and extension buttons are hidden. With the experiment off, the name
        // always shows. Example: subscribe shown and leaderboard visible gives no name.
        val shouldShowDefaultChatName =
            if (!subsCtaExperiment.isInAnyVariant()) {
                if (subsCtaLeaderboardExperiment.isExperimentEnabled()) {
                    val isLeaderboardButtonHidden =
                        !chatHeaderDataModel.leaderboardsButtonViewState.isVisible && !isExtensionButtonVisible
                    !isSubscribeButtonVisible || isLeaderboardButtonHidden
                } else {
                    true
                }
            } else {
                false
            }

        // All caps applies only in landscape and only with SUB_CTA_PLUS_LEADERBOARD, the only
        // configuration whose all-caps flag is true.
        return ChatHeaderUiModel(
            chatName = getChatName(shouldShowDefaultChatName, channelInfo, chatHeaderDataModel.chatHeaderMode),
            isChatNameAllCaps =
                chatHeaderDataModel.chatHeaderConfiguration.isChatHeaderAllCapsInLandscapeMode &&
                    isLandscape,
            leaderboardButtonState = getLeaderboardButtonState(chatHeaderDataModel.leaderboardsButtonViewState),
            leaderboardButtonStyle = getLeaderboardButtonStyle(),
            isExtensionButtonVisible = isExtensionButtonVisible,
            isSeparatorVisible = isSeparatorVisible,
            isSubscribeButtonVisible = isSubscribeButtonVisible
        )
    }

    /**
     * Visibility is checked before highlighting, so a hidden but highlighted view state still maps
     * to HIDDEN. Example: isVisible false and isHighlighted true gives HIDDEN.
     */
    private fun getLeaderboardButtonState(leaderboardButtonViewState: LeaderboardButtonViewState): LeaderboardButtonState =
        when {
            !leaderboardButtonViewState.isVisible -> LeaderboardButtonState.HIDDEN
            !leaderboardButtonViewState.isHighlighted -> LeaderboardButtonState.VISIBLE
            else -> LeaderboardButtonState.SELECTED
        }

    /**
     * Reads the experiment on each UI model calculation instead of caching it like the
     * configuration.
     */
    private fun getLeaderboardButtonStyle(): LeaderboardButtonStyle =
        when {
            subsCtaLeaderboardExperiment.isExperimentEnabled() -> LeaderboardButtonStyle.CUP
            else -> LeaderboardButtonStyle.DEFAULT
        }

    /**
     * Returns null when the default name is suppressed. Otherwise the string resource depends on
     * the header mode.
     */
    private fun getChatName(
        shouldShowDefaultChatName: Boolean,
        channelInfo: ChannelInfo,
        chatHeaderMode: ChatHeaderMode
    ): StringResource? =
        if (shouldShowDefaultChatName) {
            when (chatHeaderMode) {
                // Squad streams format the channel's international display name into the title, so
                // a channel update in Visible changes this text.
                ChatHeaderMode.SQUAD_STREAMS -> {
                    val channelName = channelInfo.internationalDisplayName(context)
                    StringResource.fromStringId(StringsR.string.channel_name_stream_chat, channelName)
                }
                ChatHeaderMode.WATCH_PARTY -> StringResource.fromStringId(StringsR.string.watch_party_chat)
                ChatHeaderMode.DEFAULT -> StringResource.fromStringId(StringsR.string.stream_chat_short)
            }
        } else {
            null
        }
}
