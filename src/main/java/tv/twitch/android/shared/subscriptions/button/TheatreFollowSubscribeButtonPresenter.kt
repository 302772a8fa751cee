/*
 * Coordinates a theatre-mode follow/subscribe button by combining the follow presenter's state and
 * the subscribe presenter's state into a single state machine that the view renders. A bind call
 * loads the channel model, and follow/subscribe status later picks which button is shown:
 * Disabled, FollowDisplayed or SubscribeDisplayed. Independently, when a chat-header or OneChat
 * experiment is on, metadata visibility, orientation, landscape chat mode and player mode are
 * combined into a position and style for the button. Chat containers are attached or cleared as
 * the view comes and goes, and subscribe clicks are tagged with a subscription screen and
 * chat-mode metadata for callers.
 */
package tv.twitch.android.shared.subscriptions.button

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.Playable
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperiment
import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.ExtendedSubButtonState
import tv.twitch.android.shared.subscriptions.UserFollowSubState
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.experiments.SubsCtaExperiment
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.SubscribeButtonTierState
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionButtonClickEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

/**
 * Fragment-scoped presenter that owns the follow and subscribe button sub-presenters and forwards
 * clicks and binding data to them, while it derives and renders its own combined state.
 */
@FragmentScope
class TheatreFollowSubscribeButtonPresenter @Inject constructor(
    private val channelFollowButtonPresenter: ChannelFollowButtonPresenter,
    private val subscribeButtonPresenter: SubscribeButtonPresenter,
    private val userSubscriptionsManager: UserSubscriptionsManager,
    private val viewDelegateFactory: TheatreFollowSubscribeButtonViewDelegateFactory,
    private val subsCtaExperiment: SubsCtaExperiment,
    private val subsCtaLeaderboardExperiment: SubsCtaLeaderboardExperiment,
    private val theatreViewStateProvider: DataProvider<TheatreViewState>,
    private val oneChatExperiment: OneChatExperiment,
    private val experienceHelper: Experience.Helper,
    private val experimentHelper: ExperimentHelper,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) :
    RxPresenter<TheatreFollowSubscribeButtonPresenter.State, TheatreFollowSubscribeButtonViewDelegate>() {

    /**
     * Inputs to stateUpdater; each one is folded into the current State by processStateUpdate.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class BindModelAndFollowLocation(val channelModel: ChannelModel, val followLocation: FollowLocation) : UpdateEvent()
        data class UserStatusUpdated(val userFollowSubState: UserFollowSubState) : UpdateEvent()
        data class ButtonViewModelUpdated(val followSubButtonViewModel: FollowSubButtonViewModel) : UpdateEvent()
        data class ChatContainerUpdated(val followSubButtonChatContainer: ViewDelegateContainer?) : UpdateEvent()
        data class OneChatContainerUpdated(val followSubButtonOneChatContainer: ViewDelegateContainer?) : UpdateEvent()
    }

    /**
     * Every variant carries the button view model, both optional containers and the follow
     * location, so the view can render any of them; the flow is Init, then ModelLoaded after bind,
     * then one of the three display states once a user status arrives.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val followSubButtonViewModel: FollowSubButtonViewModel
        abstract val followSubButtonChatContainer: ViewDelegateContainer?
        abstract val followSubButtonOneChatContainer: ViewDelegateContainer?
        abstract val followLocation: FollowLocation

        data class Init(
            override val followSubButtonViewModel: FollowSubButtonViewModel,
            override val followSubButtonChatContainer: ViewDelegateContainer?,
            override val followSubButtonOneChatContainer: ViewDelegateContainer?,
            override val followLocation: FollowLocation
        ) : State()

        data class Disabled(
            override val followSubButtonViewModel: FollowSubButtonViewModel,
            override val followSubButtonChatContainer: ViewDelegateContainer?,
            override val followSubButtonOneChatContainer: ViewDelegateContainer?,
            val isChatHeaderExperimentEnabled: Boolean,
            val isOneChatExperimentEnabled: Boolean,
            override val followLocation: FollowLocation
        ) : State()

        data class FollowDisplayed(
            override val followSubButtonViewModel: FollowSubButtonViewModel,
            override val followSubButtonChatContainer: ViewDelegateContainer?,
            override val followSubButtonOneChatContainer: ViewDelegateContainer?,
            val isChatHeaderExperimentEnabled: Boolean,
            val isOneChatExperimentEnabled: Boolean,
            override val followLocation: FollowLocation
        ) : State()

        data class SubscribeDisplayed(
            override val followSubButtonViewModel: FollowSubButtonViewModel,
            override val followSubButtonChatContainer: ViewDelegateContainer?,
            override val followSubButtonOneChatContainer: ViewDelegateContainer?,
            val isChatHeaderExperimentEnabled: Boolean,
            val isOneChatExperimentEnabled: Boolean,
            override val followLocation: FollowLocation
        ) : State()

        /**
         * The only variant that holds the channel model; the move to a display state keeps the
         * other fields but drops the model.
         */
        data class ModelLoaded(
            val channelModel: ChannelModel,
            override val followSubButtonViewModel: FollowSubButtonViewModel,
            override val followSubButtonChatContainer: ViewDelegateContainer?,
            override val followSubButtonOneChatContainer: ViewDelegateContainer?,
            override val followLocation: FollowLocation
        ) : State()
    }

    /**
     * One snapshot of the four layout inputs; as a data class it lets distinctUntilChanged skip
     * identical combinations before a style is recomputed.
     */
    internal data class ButtonView(
        val landscapeChatMode: LandscapeChatMode,
        val isMetadataVisible: Boolean,
        val isLandscape: Boolean,
        val isAudioOrChatOnly: Boolean
    )

    /**
     * Holds the subscriptions that feed container updates into the state; both are released when
     * the view detaches.
     */
    private var chatContainerAttachDisposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)
    private var oneChatContainerAttachDisposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)

    /**
     * Starts in Init with a view model computed at construction from orientation and the subs CTA
     * group, no containers, and an Unknown follow location.
     */
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(
            State.Init(getInitialButtonViewState(), null, null, FollowLocation.Unknown)
        ) {
            /**
             * Pure transition function; experiment flags are read at the moment a status event is
             * processed and frozen into the new display state.
             */
            override fun processStateUpdate(state: State, event: UpdateEvent): State {
                // The view-model and container events overwrite one field in any variant and keep
                // the variant, so layout and container changes never alter which button is shown.
                return when (event) {
                    is UpdateEvent.BindModelAndFollowLocation -> when (state) {
                        is State.Init -> {
                            // Binding from Init moves to ModelLoaded with the event's location;
                            // once a display state is reached, further binds return the state
                            // unchanged, so later follow locations are not recorded in the state.
                            State.ModelLoaded(
                                event.channelModel,
                                state.followSubButtonViewModel,
                                state.followSubButtonChatContainer,
                                state.followSubButtonOneChatContainer,
                                event.followLocation
                            )
                        }
                        is State.ModelLoaded -> state.copy(channelModel = event.channelModel, followLocation = event.followLocation)
                        is State.Disabled,
                        is State.FollowDisplayed,
                        is State.SubscribeDisplayed -> state
                    }
                    is UpdateEvent.UserStatusUpdated -> {
                        // A following user always gets the subscribe button, whatever the previous
                        // display state; in Init the status is dropped because no model has been
                        // bound yet.
                        if (event.userFollowSubState.following) {
                            // Init is left as is, so a status that arrives before bind has no
                            // effect until the next status emission.
                            when (state) {
                                is State.Init -> state
                                is State.ModelLoaded,
                                is State.Disabled,
                                is State.FollowDisplayed,
                                is State.SubscribeDisplayed -> State.SubscribeDisplayed(
                                    state.followSubButtonViewModel,
                                    state.followSubButtonChatContainer,
                                    state.followSubButtonOneChatContainer,
                                    isAnyChatHeaderExperimentEnabled(),
                                    oneChatExperiment.isEnabled(),
                                    state.followLocation
                                )
                            }
                        } else {
                            // For a user who is not following, the choice between the follow
                            // button and the disabled button depends only on
                            // isFollowButtonEnabled.
                            when (state) {
                                is State.Init -> state
                                is State.ModelLoaded,
                                is State.Disabled,
                                is State.FollowDisplayed,
                                is State.SubscribeDisplayed -> {
                                    // Example: following false with isFollowButtonEnabled true
                                    // gives FollowDisplayed; with false it gives Disabled.
                                    if (event.userFollowSubState.isFollowButtonEnabled) {
                                        State.FollowDisplayed(
                                            state.followSubButtonViewModel,
                                            state.followSubButtonChatContainer,
                                            state.followSubButtonOneChatContainer,
                                            isAnyChatHeaderExperimentEnabled(),
                                            oneChatExperiment.isEnabled(),
                                            state.followLocation
                                        )
                                    } else {
                                        State.Disabled(
                                            state.followSubButtonViewModel,
                                            state.followSubButtonChatContainer,
                                            state.followSubButtonOneChatContainer,
                                            isAnyChatHeaderExperimentEnabled(),
                                            oneChatExperiment.isEnabled(),
                                            state.followLocation
                                        )
                                    }
                                }
                            }
                        }
                    }
                    is UpdateEvent.ButtonViewModelUpdated -> when (state) {
                        is State.Init ->
                            state.copy(followSubButtonViewModel = event.followSubButtonViewModel)
                        is State.ModelLoaded ->
                            state.copy(followSubButtonViewModel = event.followSubButtonViewModel)
                        is State.SubscribeDisplayed ->
                            state.copy(followSubButtonViewModel = event.followSubButtonViewModel)
                        is State.FollowDisplayed ->
                            state.copy(followSubButtonViewModel = event.followSubButtonViewModel)
                        is State.Disabled ->
                            state.copy(followSubButtonViewModel = event.followSubButtonViewModel)
                    }
                    is UpdateEvent.ChatContainerUpdated -> when (state) {
                        is State.Init ->
                            state.copy(followSubButtonChatContainer = event.followSubButtonChatContainer)
                        is State.ModelLoaded ->
                            state.copy(followSubButtonChatContainer = event.followSubButtonChatContainer)
                        is State.SubscribeDisplayed ->
                            state.copy(followSubButtonChatContainer = event.followSubButtonChatContainer)
                        is State.FollowDisplayed ->
                            state.copy(followSubButtonChatContainer = event.followSubButtonChatContainer)
                        is State.Disabled ->
                            state.copy(followSubButtonChatContainer = event.followSubButtonChatContainer)
                    }
                    is UpdateEvent.OneChatContainerUpdated -> when (state) {
                        is State.Init ->
                            state.copy(followSubButtonOneChatContainer = event.followSubButtonOneChatContainer)
                        is State.ModelLoaded ->
                            state.copy(followSubButtonOneChatContainer = event.followSubButtonOneChatContainer)
                        is State.SubscribeDisplayed ->
                            state.copy(followSubButtonOneChatContainer = event.followSubButtonOneChatContainer)
                        is State.FollowDisplayed ->
                            state.copy(followSubButtonOneChatContainer = event.followSubButtonOneChatContainer)
                        is State.Disabled ->
                            state.copy(followSubButtonOneChatContainer = event.followSubButtonOneChatContainer)
                    }
                }
            }
        }

    /**
     * Sub-presenters are registered first so they follow this presenter's lifecycle, then the
     * state updater, then the view container factory.
     */
    init {
        registerSubPresentersForLifecycleEvents(
            channelFollowButtonPresenter,
            subscribeButtonPresenter
        )
        registerStateUpdater(stateUpdater)
        this.registerWithContainer(viewDelegateFactory)
        // The view re-renders only when the view or state pair changes; data-class equality means
        // an identical state pushed twice does not render again.
        directSubscribe(viewAndStateObserver().distinctUntilChanged()) { (view, state) ->
            view.render(state)
        }
        // Started in init, so follow location updates flow to the follow presenter before any view
        // is attached.
        observeFollowLocationUpdates()
    }

    /**
     * The subscribe button's container is set and inflated before super.attach; the status and
     * click subscriptions are tied to view detach and so are renewed on each attach.
     */
    override fun attach(viewDelegate: TheatreFollowSubscribeButtonViewDelegate) {
        subscribeButtonPresenter.apply {
            setViewDelegateContainer(viewDelegate.subscribeButtonViewDelegateContainer)
            inflateForDefault()
        }
        // Subscribe button styling from state is wired only under a chat-header or OneChat
        // experiment; otherwise the subscribe presenter keeps its default style.
        if (isAnyChatHeaderExperimentEnabled() || oneChatExperiment.isEnabled()) {
            updateSubButtonStyle()
        }
        super.attach(viewDelegate)
        observeUserStatus()
        observeFollowClick(viewDelegate)
    }

    fun show() {
        // Inflates the view through the factory this presenter registered with in init.
        viewDelegateFactory.inflate()
    }

    /**
     * The model and location reach this presenter's state first, then the subscribe presenter gets
     * only the channel id plus tier state, and the follow presenter gets the full info.
     */
    fun bind(
        channelModel: ChannelModel,
        subscribeButtonTierState: SubscribeButtonTierState,
        followLocation: FollowLocation,
        playable: Playable,
        playerType: VideoRequestPlayerType
    ) {
        stateUpdater.pushStateUpdate(UpdateEvent.BindModelAndFollowLocation(channelModel, followLocation))
        subscribeButtonPresenter.bind(channelModel.id, subscribeButtonTierState)
        channelFollowButtonPresenter.setInfo(channelModel, followLocation, playable, playerType)
    }

    /**
     * Through switchMap, each new follow state drops the previous inner subscription and starts
     * listening to the subscribe presenter's state again.
     */
    fun getUserStatusObservable(): Flowable<UserFollowSubState> {
        // Pairs every follow status with the latest subscribe button state
        return channelFollowButtonPresenter.stateObserver()
            .switchMap { followAndNotifState ->
                subscribeButtonPresenter.stateObserver().map {
                    followAndNotifState to it
                }
            }.map { (status, state) ->
                val showSubButton = if (userSubscriptionsManager.isSubscriptionPurchasingAvailable()) {
                    state != ISubscribeButtonPresenter.ButtonState.Ineligible || state.isSubscribed
                } else {
                    !state.isSubscribed
                }
                // Example: an Ineligible, unsubscribed user gives Hidden whatever the purchase
                // flag; a subscribed user with purchasing unavailable gives Shown(false, true).
                val subButtonState = if (state != ISubscribeButtonPresenter.ButtonState.Ineligible
                        || state.isSubscribed) {
                    ExtendedSubButtonState.Shown(showSubButton, state.isSubscribed)
                } else {
                    ExtendedSubButtonState.Hidden
                }
                // Argument order is following, follow-button enabled, notifications on, then the
                // sub button state; processStateUpdate reads the first two.
                UserFollowSubState(
                    status.following,
                    status.isEnableFollowButton,
                    status.notificationsOn,
                    subButtonState
                )
            }
    }

    /**
     * Used both by callers and by the view's FollowClicked event through observeFollowClick.
     */
    fun onFollowButtonClicked() {
        channelFollowButtonPresenter.followButtonClicked()
    }

    fun onNotificationButtonClicked() {
        channelFollowButtonPresenter.notificationButtonClicked()
    }

    /**
     * Does nothing unless a chat-header or OneChat experiment is on, in which case the view model
     * stays at its initial Metadata position; the subscription ends when the view detaches.
     */
    fun observeMetadataAndPlayerMode(
        metadataVisibilityFlowable: Flowable<Boolean>,
        playerModeFlowable: Flowable<PlayerMode>
    ) {
        if (isAnyChatHeaderExperimentEnabled() || oneChatExperiment.isEnabled()) {
            val landscapeChatModeFlowable =
                theatreViewStateProvider.dataObserver().map { it.chatViewModel.landscapeChatMode }
                    .distinctUntilChanged()
            // Re-reads orientation on each configuration change; startWith seeds the current value
            // so combineLatest need not wait for a rotation.
            val configurationChanged: Flowable<Boolean> = configurationChangedObserver
                .map { experienceHelper.isLandscape() }
                .startWith(experienceHelper.isLandscape())
            // Any of the four modes listed in isAudioOrChatOnlyPlayerMode count as audio or chat
            // only.
            val audioOrChatModeFlowable =
                playerModeFlowable.map { isAudioOrChatOnlyPlayerMode(it) }
            // Emits only after all four sources have emitted at least once, and then on each
            // change from any of them.
            val buttonViewFlowable =
                Flowable.combineLatest(
                    landscapeChatModeFlowable, metadataVisibilityFlowable, configurationChanged,
                    audioOrChatModeFlowable
                ) { landscapeChatMode: LandscapeChatMode,
                    isMetadataVisible: Boolean, isLandscape: Boolean,
                    isAudioOrChatOnly: Boolean ->
                    ButtonView(
                        landscapeChatMode,
                        isMetadataVisible,
                        isLandscape,
                        isAudioOrChatOnly
                    )
                }.distinctUntilChanged()
            directSubscribe(buttonViewFlowable, DisposeOn.VIEW_DETACHED) { buttonView ->
                val subsCtaGroup = subsCtaExperiment.getSubsCtaGroup()
                // Priority order: visible metadata always wins, then landscape with OneChat, then
                // the chat header under an experiment, else Metadata. Example: portrait, metadata
                // hidden, subs CTA in a variant gives ChatHeader.
                val followButtonPosition =
                    if (buttonView.isMetadataVisible) {
                        FollowSubButtonPosition.Metadata
                    } else if (buttonView.isLandscape && buttonView.landscapeChatMode == LandscapeChatMode.OneChat) {
                        FollowSubButtonPosition.OneChat
                    } else if (isAnyChatHeaderExperimentEnabled()) {
                        FollowSubButtonPosition.ChatHeader
                    } else {
                        FollowSubButtonPosition.Metadata
                    }

                // Audio or chat-only modes always use the default style; landscape picks by
                // position; portrait picks by subs CTA group alone, whatever the position.
                val buttonStyle =
                    when {
                        buttonView.isAudioOrChatOnly -> {
                            getDefaultFollowSubButtonStyle()
                        }
                        buttonView.isLandscape -> {
                            when (followButtonPosition) {
                                // Landscape with Metadata position is reached only when metadata
                                // is visible.
                                FollowSubButtonPosition.Metadata -> {
                                    getDefaultFollowSubButtonStyle()
                                }
                                FollowSubButtonPosition.ChatHeader -> {
                                    // The leaderboard experiment overrides the subs CTA group in
                                    // the landscape chat header.
                                    if (subsCtaLeaderboardExperiment.isExperimentEnabled()) {
                                        FollowSubButtonStyle.LightForceNoIcon
                                    } else {
                                        // Example: in landscape with a ChatHeader position,
                                        // VARIANT1 gives DefaultNoIcon, whereas the portrait
                                        // branch gives VARIANT1 the default style.
                                        when (subsCtaGroup) {
                                            SubsCtaExperiment.SubsCtaGroup.CONTROL -> getDefaultFollowSubButtonStyle()
                                            SubsCtaExperiment.SubsCtaGroup.VARIANT1 -> FollowSubButtonStyle.DefaultNoIcon
                                            SubsCtaExperiment.SubsCtaGroup.VARIANT2 -> FollowSubButtonStyle.LightNoIcon
                                            SubsCtaExperiment.SubsCtaGroup.VARIANT3 -> FollowSubButtonStyle.LightNoIcon
                                        }
                                    }
                                }
                                // Only landscape OneChat uses the circular overlay without text.
                                FollowSubButtonPosition.OneChat -> {
                                    FollowSubButtonStyle.OverlayCircularNoText
                                }
                            }
                        }
                        else -> {
                            // Matches the portrait mapping in getInitialButtonViewState, so a
                            // portrait start and the first portrait emission agree on style.
                            when (subsCtaGroup) {
                                SubsCtaExperiment.SubsCtaGroup.CONTROL -> getDefaultFollowSubButtonStyle()
                                SubsCtaExperiment.SubsCtaGroup.VARIANT1 -> getDefaultFollowSubButtonStyle()
                                SubsCtaExperiment.SubsCtaGroup.VARIANT2 -> FollowSubButtonStyle.LightNoIcon
                                SubsCtaExperiment.SubsCtaGroup.VARIANT3 -> FollowSubButtonStyle.LightWithIcon
                            }
                        }
                    }
                // Goes through the state updater so the new position and style are kept across
                // later status changes.
                stateUpdater.pushStateUpdate(
                    UpdateEvent.ButtonViewModelUpdated(
                        FollowSubButtonViewModel(
                            followButtonPosition, buttonStyle
                        )
                    )
                )
            }
        }
    }

    /**
     * Each view presence emission gives the container while a view is present and null once it is
     * gone, so the rendered state never points at a container for a missing view.
     */
    fun attachChatContainers(followSubChatContainer: ViewDelegateContainer) {
        chatContainerAttachDisposable = viewObserver().subscribe { optional ->
            stateUpdater.pushStateUpdate(
                UpdateEvent.ChatContainerUpdated(
                    followSubChatContainer.takeIf { optional.isPresent }
                )
            )
        }
    }

    /**
     * Same pattern as attachChatContainers, written into the OneChat container field.
     */
    fun attachOneChatContainer(followSubOneChatContainer: ViewDelegateContainer) {
        oneChatContainerAttachDisposable = viewObserver().subscribe { optional ->
            stateUpdater.pushStateUpdate(
                UpdateEvent.OneChatContainerUpdated(
                    followSubOneChatContainer.takeIf { optional.isPresent }
                )
            )
        }
    }

    /**
     * Pairs each subscribe click with the latest SubscribeDisplayed state; clicks before any such
     * state are dropped, and after leaving it the last SubscribeDisplayed state is still used.
     */
    fun observeSubscribeClick(): Flowable<Triple<SubscriptionButtonClickEvent, SubscriptionScreen, ChatModeMetadata?>> {
        return subscribeButtonPresenter.subscriptionButtonClickEventObserver()
            .withLatestFrom(
                stateObserver().filter { it is State.SubscribeDisplayed }) { clickEvent,
                                                           followSubState ->
                val screen =
                    if (subsCtaLeaderboardExperiment.isExperimentEnabled() &&
                            followSubState.followSubButtonViewModel.position == FollowSubButtonPosition.ChatHeader
                        && experienceHelper.isLandscape()) {
                        // Requires the leaderboard experiment, a ChatHeader position and the
                        // current landscape orientation; any other combination maps to
                        // THEATRE_MODE.
                        SubscriptionScreen.CHAT_HEADER_LANDSCAPE
                    } else {
                        SubscriptionScreen.THEATRE_MODE
                    }
                // Chat-mode metadata is read at click time, not from the stream.
                Triple(clickEvent, screen, chatModeMetadataProvider.getChatModeMetadata())
            }
    }

    /**
     * Forwards only FollowClicked view events; the subscription ends when the view detaches.
     */
    private fun observeFollowClick(delegate: TheatreFollowSubscribeButtonViewDelegate) {
        directSubscribe(
            delegate.eventObserver()
                .ofType(TheatreFollowSubscribeButtonViewDelegate.ViewEvent.FollowClicked::class.java),
            DisposeOn.VIEW_DETACHED
        ) {
            onFollowButtonClicked()
        }
    }

    /**
     * Feeds the combined follow/subscribe status into the state machine while a view is attached.
     */
    private fun observeUserStatus() {
        directSubscribe(getUserStatusObservable(), DisposeOn.VIEW_DETACHED) {
            stateUpdater.pushStateUpdate(UpdateEvent.UserStatusUpdated(it))
        }
    }

    /**
     * True for exactly four modes: chat only, audio and chat, minimized audio only and minimized
     * chat only.
     */
    private fun isAudioOrChatOnlyPlayerMode(mode: PlayerMode): Boolean {
        return mode == PlayerMode.CHAT_ONLY ||
            mode == PlayerMode.AUDIO_AND_CHAT ||
            mode == PlayerMode.MINIMIZED_AUDIO_ONLY ||
            mode == PlayerMode.MINIMIZED_CHAT_ONLY
    }

    /**
     * Runs during stateUpdater construction; the position is always Metadata, and in landscape the
     * style is always the default one.
     */
    private fun getInitialButtonViewState(): FollowSubButtonViewModel {
        val buttonStyle =
            if (experienceHelper.isLandscape()) {
                getDefaultFollowSubButtonStyle()
            } else {
                when (subsCtaExperiment.getSubsCtaGroup()) {
                    SubsCtaExperiment.SubsCtaGroup.CONTROL -> getDefaultFollowSubButtonStyle()
                    SubsCtaExperiment.SubsCtaGroup.VARIANT1 -> getDefaultFollowSubButtonStyle()
                    SubsCtaExperiment.SubsCtaGroup.VARIANT2 -> FollowSubButtonStyle.LightNoIcon
                    SubsCtaExperiment.SubsCtaGroup.VARIANT3 -> FollowSubButtonStyle.LightWithIcon
                }
            }
        return FollowSubButtonViewModel(
            FollowSubButtonPosition.Metadata,
            buttonStyle
        )
    }

    /**
     * Each SubscribeDisplayed state is mapped by SubscribeButtonStyleMapper to a style that is
     * pushed to the subscribe presenter.
     */
    private fun updateSubButtonStyle() {
        val subObservable = stateObserver().ofType(State.SubscribeDisplayed::class.java)
        directSubscribe(subObservable.map(SubscribeButtonStyleMapper), DisposeOn.VIEW_DETACHED) { style ->
            subscribeButtonPresenter.updateButtonStyle(style)
        }
    }

    /**
     * True if the subs CTA experiment is in any variant or the leaderboard experiment is on;
     * either one enables the chat-header behaviour.
     */
    fun isAnyChatHeaderExperimentEnabled() =
        subsCtaExperiment.isInAnyVariant() || subsCtaLeaderboardExperiment.isExperimentEnabled()

    /**
     * The on group of the gift-a-sub CTA color experiment swaps in DefaultSameColor wherever the
     * default style is chosen.
     */
    private fun getDefaultFollowSubButtonStyle() =
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.GIFT_A_SUB_CTA_COLOR_EXPERIMENT)) {
            FollowSubButtonStyle.DefaultSameColor
        } else {
            FollowSubButtonStyle.Default
        }

    /**
     * The chat-mode metadata value is discarded and serves only to re-emit; every state emission
     * or metadata change pushes the current follow location, repeats included, to the follow
     * presenter.
     */
    private fun observeFollowLocationUpdates() {
        val chatModeMetadataFlowable =
            chatModeMetadataProvider.dataObserver().distinctUntilChanged()
        directSubscribe(
            Flowable.combineLatest(
                chatModeMetadataFlowable,
                stateObserver()
            ) { _, state ->
                state.followLocation
            }
        ) {
            channelFollowButtonPresenter.updateLocation(it)
        }
    }
}
