/*
 * Coordinates the theatre screen's layout: one state machine turns events from player mode,
 * keyboard, ads, chat, bottom sheet, overlays, configuration and view gestures into a
 * TheatreViewState. Each observe method pushes an Event, and processStateUpdate returns a new
 * state plus zero or more Action values. handleAction carries out those actions: orientation
 * locks, immersive mode, hiding the keyboard, saving preferences, dispatching requests and
 * tracking analytics. Each state is rendered on the main thread and republished through
 * theatreViewStateUpdater, and values derived from it, such as chat visibility and player size,
 * are pushed only when they change. The overlay hide timer feeds back into the machine as
 * OverlayAndMetadataHideRequested.
 */
package tv.twitch.android.feature.theatre.refactor

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.chat.ChatVisibility
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.hasPlayer
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.models.player.shouldShowPreview
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility
import tv.twitch.android.shared.chat.pub.model.communityhighlights.CommunityHighlightsRequest
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayVisibilityProvider
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.BottomSheetViewModel
import tv.twitch.android.shared.theatre.data.pub.model.LiveChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.OneChatRequest
import tv.twitch.android.shared.theatre.data.pub.model.PreviewImageModel
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatViewModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayViewModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.shared.ui.elements.util.ImmersiveMode
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.KeyboardVisibilityState
import tv.twitch.android.util.ThreadUtil
import tv.twitch.android.util.safeSubscribe

/**
 * The presenter's view state is TheatreViewState. As a BackPressListener it hands back presses to
 * the bottom sheet. Every injected provider is turned into Events in init, and every injected
 * updater or helper is called only from handleAction or from the derived-state subscriptions.
 */
class TheatreViewCoordinatorPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val immersiveMode: ImmersiveMode,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val bottomSheetPresenter: TheatreCoordinatorBottomSheetPresenter,
    private val theatreErrorPresenter: TheatreErrorPresenter,
    private val playerModeProvider: PlayerModeProvider,
    private val playerStateProvider: DataProvider<PlayerPresenterState>,
    private val liveChatEventProvider: DataProvider<LiveChatEvent>,
    private val theatreCoordinatorRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    private val playerOverlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val playerOverlayEventProvider: DataProvider<RxPlayerOverlayEvent>,
    private val experience: Experience,
    private val inputMethodManager: InputMethodManagerWrapper,
    private val keyboardStateProvider: KeyboardStateProvider,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val theatreViewCoordinatorTracker: TheatreViewCoordinatorTracker,
    private val playerSizeUpdater: DataUpdater<PlayerSize>,
    private val previewImageDataProvider: DataProvider<PreviewImageModel>,
    private val pbypTheatreStateProvider: DataProvider<PbypTheatreState>,
    private val chatVisibilityUpdater: DataUpdater<ChatVisibility>,
    private val theatreOverlayRequestProvider: DataProvider<TheatreOverlayRequest>,
    private val theatreViewStateUpdater: DataUpdater<TheatreViewState>,
    private val bitsChatOverlayVisibilityProvider: DataProvider<BitsChatOverlayVisibility>,
    private val chatTrayVisibilityProvider: ChatTrayVisibilityProvider,
    private val oneChatExperiment: OneChatExperiment,
    private val oneChatRequestUpdater: DataUpdater<OneChatRequest>,
    private val chatDrawerRequestUpdater: DataUpdater<ChatDrawerRequest>,
    private val communityHighlightRequestDispatcher: DataUpdater<CommunityHighlightsRequest>,
    private val chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
) : RxPresenter<TheatreViewState, TheatreViewCoordinatorViewDelegate>(), BackPressListener {

    // Holds the running overlay and metadata hide timer. startHideTimer replaces it on every call,
    // so only the latest timer is referenced here.
    private var hideTimerDisposable: Disposable? by AutoDisposeProperty()

    // Both delays are in seconds and are chosen in startHideTimer: 30 when touch exploration is
    // on, 3 otherwise.
    companion object {
        private const val MOBILE_ACCESSIBILITY_START_HIDE_TIMER_SECONDS = 30L
        private const val START_HIDE_TIMER_SECONDS = 3L
    }

    // Every input to the state machine. ExternalEvents come from coordinator requests and player
    // overlay events, Chat events mostly come from live chat events, and View events come from the
    // view delegate through viewEventObserver because they also implement ViewDelegateEvent.
    sealed class Event : StateUpdateEvent {
        /**
         * Pushed only by the hide timer in startHideTimer once its delay ends.
         */
        object OverlayAndMetadataHideRequested : Event()
        object PlayerStateFirstPlay : Event()

        data class PlayerModeUpdated(val playerMode: PlayerMode) : Event()
        data class InterruptiveAdUpdate(val theatreAdsState: TheatreAdsState) : Event()
        data class PreviewImageUpdated(val previewImageModel: PreviewImageModel) : Event()
        data class KeyboardVisibilityChanged(val state: KeyboardVisibilityState) : Event()
        data class BottomSheetViewModelChanged(val viewModel: BottomSheetViewModel) : Event()
        data class ConfigurationChanged(val isPortrait: Boolean) : Event()
        data class PictureByPictureStateUpdated(val isPbypActive: Boolean) : Event()
        data class ActiveStateChanged(val isActive: Boolean) : Event()
        data class BitsOverlayVisibilityChanged(val bitsChatOverlayVisibility: BitsChatOverlayVisibility) :
            Event()

        data class TheatreOverlayViewModelChanged(val viewModel: TheatreOverlayViewModel) : Event()

        data class ChatDrawerVisiblityChanged(val isVisible: Boolean) : Event()

        /**
         * The two landscape layout events carry values chosen elsewhere. RestartMetadataHideTimer
         * and ForceColumnChatForOneChatMessageInput have no payload.
         */
        sealed class ExternalEvents : Event() {
            object RestartMetadataHideTimer : ExternalEvents()
            data class LandscapeVideoLayoutChanged(val isExpanded: Boolean) : ExternalEvents()
            /**
             * wasInitiatedByUser decides whether handleLandscapeChatModeChanged shows a chat mode
             * snackbar. Only player overlay events set it to true.
             */
            data class LandscapeChatModeChanged(
                val landscapeChatMode: LandscapeChatMode,
                val wasInitiatedByUser: Boolean
            ) : ExternalEvents()

            object ForceColumnChatForOneChatMessageInput : ExternalEvents()
        }

        sealed class Chat : Event() {
            data class WidgetVisibilityChanged(val isVisible: Boolean) : Chat()
            data class MessageInputPromptVisibilityChanged(val isVisible: Boolean) : Chat()
            data class ExtensionsVisibilityChanged(val isVisible: Boolean) : Chat()
            data class CommunityHighlightsExpandedStateChanged(val isExpanded: Boolean) : Chat()
            data class ChatOverlayVisibilityChanged(val isVisible: Boolean) : Chat()
            data class ChatRulesVisibilityChanged(val isVisible: Boolean) : Chat()
            data class ChatTrayVisibilityChanged(val isVisible: Boolean) : Chat()
        }

        /**
         * Gesture events on the player surface. processStateUpdate hands them to handlePlayerTap,
         * handleDoubleTap and handlePlayerFling.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object PlayerTapped : View()
            object PlayerDoubleTapped : View()
            data class PlayerFlung(val direction: RxTouchEvent.Fling.FlingDirection) : View()
        }

        object WindowFocusRequested : Event()
    }

    // Side effects returned beside a new state. The state machine passes each one to handleAction,
    // so processStateUpdate itself stays free of effects apart from reading preferences and the
    // experiment.
    sealed class Action : PresenterAction {
        object HideWidgetContainer : Action()
        object HideKeyboard : Action()
        data class UpdateChatModePreference(val mode: LandscapeChatMode) : Action()
        object StartOverlayAndMetadataHideTimer : Action()
        object LockPortraitOrientation : Action()
        object UnlockOrientationChanges : Action()
        object EnterImmersiveMode : Action()
        object ExitImmersiveMode : Action()

        /**
         * handleAction forwards every Analytics subtype to
         * theatreViewCoordinatorTracker.trackAction, so a new tracked gesture needs only a new
         * subtype here.
         */
        sealed class Analytics : Action() {
            data class TrackPlayerTap(val overlayVisible: Boolean) : Analytics()
            data class TrackPlayerFling(val isExpanded: Boolean) : Analytics()
            data class TrackPlayerDoubleTap(
                val currentChatMode: LandscapeChatMode,
                val nextChatMode: LandscapeChatMode
            ) : Analytics()
        }

        data class DispatchCommunityHighlightRequest(val request: CommunityHighlightsRequest) :
            Action()

        data class DispatchOneChatRequest(val request: OneChatRequest) : Action()
    }

    // Assigned once in init. It is the only way state changes here: every subscription pushes
    // events into it instead of changing state directly.
    private val stateMachine: StateMachine<TheatreViewState, Event, Action>

    // The initial orientation and chat preferences are read before the machine exists, so the
    // first rendered state already matches the saved landscape chat mode and video expansion.
    // isExpandedByUser always starts false.
    init {
        val isPortrait = experience.isPortraitMode(activity)
        val chatViewModel = TheatreChatViewModel(
            landscapeChatModePreference = theatreLayoutPreferences.getLandscapeChatMode(
                oneChatExperiment.isEnabled()
            ),
            overlaysPlayerInLandscape = theatreLayoutPreferences.isVideoExpanded,
            isExpandedByUser = false,
        )
        val initialState = TheatreViewState(isPortrait = isPortrait, chatViewModel = chatViewModel)
        // processStateUpdate computes each next state and handleAction runs the actions it
        // returns.
        stateMachine = StateMachine(
            initialState = initialState,
            processor = ::processStateUpdate,
            actionHandler = ::handleAction
        )
        // These sub-presenters follow this presenter's lifecycle. attach later gives two of them
        // their parts of the view.
        registerSubPresentersForLifecycleEvents(
            bottomSheetPresenter,
            theatreErrorPresenter,
            theatreViewCoordinatorTracker
        )
        // Registered before the subscriptions below, so the events they push reach a machine that
        // is already connected to the presenter.
        registerStateMachine(stateMachine)

        // Pairs of view delegate and state are de-duplicated, so an unchanged pair is not rendered
        // twice.
        viewAndStateObserver()
            .distinctUntilChanged()
            .directSubscribe { (viewDelegate, state) ->
                if (ThreadUtil.isOnMainThread()) {
                    viewDelegate.render(state)
                } else {
                    activity.runOnUiThread {
                        viewDelegate.render(state)
                    }
                }
            }

        // Republishes every distinct state so other components can react to the theatre layout
        // without holding this presenter.
        stateObserver().distinctUntilChanged().directSubscribe { theatreViewState ->
            theatreViewStateUpdater.pushUpdate(theatreViewState)
        }

        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }

        // Becoming active or inactive re-evaluates the orientation lock in handleOnActiveChange.
        onActiveObserver().directSubscribe {
            stateMachine.pushEvent(Event.ActiveStateChanged(it))
        }

        // Each call below subscribes one source that pushes events or consumes derived state. None
        // depends on another, so their order only affects which subscription is created first.
        observeConfigurationChanges()
        observeBottomSheetChanges()
        observeKeyboardVisibilityChanges()
        observePlayerMode()
        observePlayerState()
        observeLiveChatEvents()
        observeTheatreCoordinatorRequests()
        observePlayerOverlayEvents()
        observeAdUpdates()
        observePreviewImageUpdates()
        updatePlayerSize()
        observePictureByPictureUpdates()
        updateChatVisibility()
        observeTheatreOverlayRequests()
        observeBitsChatOverlayVisibilityChanges()
        observeChatTrayVisibility()
        observeChatDrawerChanges()
    }

    // After the base attach, the bottom sheet and error presenters get their parts of this view
    // delegate. Those sub-presenters draw nothing until attach has run.
    override fun attach(viewDelegate: TheatreViewCoordinatorViewDelegate) {
        super.attach(viewDelegate)
        bottomSheetPresenter.attachBottomSheetViewDelegate(viewDelegate.bottomSheetViewDelegate)
        theatreErrorPresenter.setViewDelegateContainer(viewDelegate.errorContainer)
    }

    // Returns whatever the bottom sheet presenter reports, so this presenter never handles a back
    // press on its own.
    override fun onBackPressed(): Boolean = bottomSheetPresenter.onBackPressed()

    // Entry point for callers outside the presenter. It makes handleWindowFocusRequest recompute
    // immersive mode from the current state.
    fun windowFocusRequested() {
        stateMachine.pushEvent(Event.WindowFocusRequested)
    }

    // Chat visibility comes from the full state through ChatVisibilityPredicate.
    // distinctUntilChanged means only real flips reach chatVisibilityUpdater, so a state change
    // that leaves visibility unchanged pushes nothing.
    private fun updateChatVisibility() {
        stateObserver()
            .map(ChatVisibilityPredicate)
            .distinctUntilChanged()
            .directSubscribe { isVisible ->
                chatVisibilityUpdater.pushUpdate(
                    if (isVisible) {
                        ChatVisibility.Visible
                    } else {
                        ChatVisibility.NotVisible
                    }
                )
            }
    }

    private fun observeChatDrawerChanges() {
        // Each drawer visibility value becomes ChatDrawerVisiblityChanged. That event can clear
        // the forced column chat used for the OneChat message input.
        chatWidgetVisibilityObserver.chatDrawersVisibility(true).directSubscribe {
            stateMachine.pushEvent(Event.ChatDrawerVisiblityChanged(it))
        }
    }

    private fun observeChatTrayVisibility() {
        chatTrayVisibilityProvider.observeChatTrayVisibility().directSubscribe {
            stateMachine.pushEvent(Event.Chat.ChatTrayVisibilityChanged(it))
        }
    }

    private fun observeConfigurationChanges() {
        // The observer's payload is ignored: orientation is read again from
        // experience.isPortraitMode at the time of each change.
        configurationChangedObserver.directSubscribe {
            stateMachine.pushEvent(Event.ConfigurationChanged(experience.isPortraitMode(activity)))
        }
    }

    // De-duplicated here, so an identical bottom sheet model does not cause a new state copy.
    private fun observeBottomSheetChanges() {
        bottomSheetPresenter.bottomSheetViewModelObserver()
            .distinctUntilChanged()
            .directSubscribe {
                stateMachine.run {
                    pushEvent(Event.BottomSheetViewModelChanged(it))
                }
            }
    }

    // The keyboard stream is routed through onActiveAndAttachedObservable via switchMapFlowable,
    // and repeated identical keyboard states are dropped before they reach
    // handleKeyboardVisibilityChange.
    private fun observeKeyboardVisibilityChanges() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(
                flowable = keyboardStateProvider.keyboardStateObserver()
            )
            .distinctUntilChanged()
            .directSubscribe {
                stateMachine.run {
                    pushEvent(Event.KeyboardVisibilityChanged(it))
                }
            }
    }

    // Player mode values are de-duplicated inside the inner flowable, so handlePlayerModeUpdate
    // runs only for a real mode change, together with its orientation and immersive actions.
    private fun observePlayerMode() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(
                flowable = playerModeProvider.playerModeObserver()
                    .distinctUntilChanged()
            )
            .directSubscribe {
                stateMachine.run {
                    pushEvent(Event.PlayerModeUpdated(playerMode = it))
                }
            }
    }

    // Only FirstPlay states are kept. Every other PlayerPresenterState is filtered out, so
    // handleFirstPlay can run more than once only if FirstPlay is emitted again.
    private fun observePlayerState() {
        playerStateProvider.dataObserver()
            .ofType(PlayerPresenterState.FirstPlay::class.java)
            .directSubscribe { stateMachine.pushEvent(Event.PlayerStateFirstPlay) }
    }

    // Turns live chat events into chat events for the state machine. The when covers each
    // LiveChatEvent case, and KeyboardOrBottomWidgetVisibilityChanged is consumed without pushing
    // anything.
    private fun observeLiveChatEvents() {
        liveChatEventProvider.dataObserver().directSubscribe { liveChatEvent ->
            when (liveChatEvent) {
                is LiveChatEvent.CommunityHighlightsVisibilityChanged -> {
                    stateMachine.pushEvent(
                        Event.Chat.CommunityHighlightsExpandedStateChanged(
                            isExpanded = liveChatEvent.isExpanded
                        )
                    )
                }
                is LiveChatEvent.LandscapeWidgetVisibilityChanged -> {
                    stateMachine.pushEvent(
                        Event.Chat.WidgetVisibilityChanged(
                            isVisible = liveChatEvent.isVisible
                        )
                    )
                }
                is LiveChatEvent.KeyboardOrBottomWidgetVisibilityChanged -> {
                }
                is LiveChatEvent.MessageInputPromptExpandedChanged -> {
                    stateMachine.pushEvent(
                        Event.Chat.MessageInputPromptVisibilityChanged(liveChatEvent.isExpanded)
                    )
                }
                is LiveChatEvent.ExtensionVisibilityChanged -> {
                    stateMachine.pushEvent(
                        Event.Chat.ExtensionsVisibilityChanged(
                            isVisible = liveChatEvent.isVisible
                        )
                    )
                }
                is LiveChatEvent.ChatOverlayVisibilityChanged -> {
                    stateMachine.pushEvent(
                        Event.Chat.ChatOverlayVisibilityChanged(
                            isVisible = liveChatEvent.isVisible
                        )
                    )
                }
                // A forced show selects Column chat with wasInitiatedByUser false, so no snackbar
                // is requested.
                LiveChatEvent.ForceShowLandscapeChatRequested -> {
                    stateMachine.pushEvent(
                        Event.ExternalEvents.LandscapeChatModeChanged(
                            LandscapeChatMode.Column,
                            false
                        )
                    )
                }
                is LiveChatEvent.ChatRulesVisibilityChanged -> {
                    stateMachine.pushEvent(
                        Event.Chat.ChatRulesVisibilityChanged(liveChatEvent.isVisible)
                    )
                }
            }
        }
    }

    // Most coordinator requests need nothing from this presenter and map to Unit. Only landscape
    // chat forcing, pause and resume, and the hide timer restart do work here.
    private fun observeTheatreCoordinatorRequests() {
        theatreCoordinatorRequestProvider.dataObserver().directSubscribe { request ->
            when (request) {
                is TheatreCoordinatorRequest.BackgroundAudioRequested -> Unit
                is TheatreCoordinatorRequest.ShowBottomSheetRequested -> Unit

                TheatreCoordinatorRequest.PipEnterRequested -> Unit

                TheatreCoordinatorRequest.HideBottomSheetRequested -> Unit

                is TheatreCoordinatorRequest.ShowTheatreError -> Unit

                TheatreCoordinatorRequest.HideTheatreError -> Unit

                TheatreCoordinatorRequest.RetryVideoPlay -> Unit

                is TheatreCoordinatorRequest.ForceLandscapeModeChanged -> {
                    // Forced modes are not user initiated, so handleLandscapeChatModeChanged saves
                    // the mode without showing a snackbar.
                    stateMachine.pushEvent(
                        Event.ExternalEvents.LandscapeChatModeChanged(
                            request.landscapeChatMode,
                            false
                        )
                    )
                }
                is TheatreCoordinatorRequest.ForceColumnChatForOneChatMessageInput -> {
                    stateMachine.pushEvent(
                        Event.ExternalEvents.ForceColumnChatForOneChatMessageInput
                    )
                }
                // Pause and resume are forwarded as media control overlay events marked with the
                // EXTERNAL source. observePlayerOverlayEvents maps both to Unit, so these pushes
                // do not loop back into this presenter.
                TheatreCoordinatorRequest.PauseRequested -> {
                    playerOverlayEventUpdater.pushUpdate(
                        RxPlayerOverlayEvent.MediaControls.PauseClicked(RxPlayerOverlayEvent.Source.EXTERNAL)
                    )
                }
                TheatreCoordinatorRequest.ResumePlayRequested -> {
                    playerOverlayEventUpdater.pushUpdate(
                        RxPlayerOverlayEvent.MediaControls.PlayClicked(RxPlayerOverlayEvent.Source.EXTERNAL)
                    )
                }
                is TheatreCoordinatorRequest.RestartMetadataHideTimer -> {
                    stateMachine.pushEvent(Event.ExternalEvents.RestartMetadataHideTimer)
                }
            }
        }
    }

    // Each detailed ad state replaces theatreAdsState in the state. It also recomputes overlay,
    // metadata and preview visibility.
    private fun observeAdUpdates() {
        theatreAdsStateProvider.getDetailedAdState().directSubscribe {
            stateMachine.pushEvent(Event.InterruptiveAdUpdate(theatreAdsState = it))
        }
    }

    // Only video layout and landscape chat mode changes affect the layout. Every other overlay
    // event is listed explicitly as Unit, so a new RxPlayerOverlayEvent subtype has to be handled
    // here before the when compiles.
    private fun observePlayerOverlayEvents() {
        playerOverlayEventProvider.dataObserver().directSubscribe { event ->
            when (event) {
                is RxPlayerOverlayEvent.VideoLayoutChanged ->
                    stateMachine.pushEvent(
                        Event.ExternalEvents.LandscapeVideoLayoutChanged(
                            isExpanded = event.isExpanded
                        )
                    )
                is RxPlayerOverlayEvent.LandscapeChatModeChanged ->
                    stateMachine.pushEvent(
                        Event.ExternalEvents.LandscapeChatModeChanged(
                            landscapeChatMode = event.landscapeChatMode,
                            wasInitiatedByUser = true
                        )
                    )
                RxPlayerOverlayEvent.AudioSettingsClicked,
                RxPlayerOverlayEvent.CreateClipClicked,
                RxPlayerOverlayEvent.InfoButtonClicked,
                is RxPlayerOverlayEvent.MediaControls.PauseClicked,
                is RxPlayerOverlayEvent.MediaControls.PlayClicked,
                RxPlayerOverlayEvent.MinimizePlayerClicked,
                RxPlayerOverlayEvent.OrientationChanged,
                is RxPlayerOverlayEvent.OverlayVisibilityChanged,
                RxPlayerOverlayEvent.ShareButtonClicked,
                RxPlayerOverlayEvent.StreamSettingsClicked,
                RxPlayerOverlayEvent.VideoStatsClicked,
                RxPlayerOverlayEvent.ViewCountClicked,
                -> Unit
            }
        }
    }

    private fun observeBitsChatOverlayVisibilityChanges() {
        bitsChatOverlayVisibilityProvider.dataObserver().directSubscribe {
            stateMachine.pushEvent(Event.BitsOverlayVisibilityChanged(it))
        }
    }

    // Only the Playing state counts as picture by picture being active. PlayerReady is treated the
    // same as Inactive.
    private fun observePictureByPictureUpdates() {
        pbypTheatreStateProvider.dataObserver().directSubscribe {
            when (it) {
                is PbypTheatreState.Active.Playing,
                -> stateMachine.pushEvent(Event.PictureByPictureStateUpdated(true))
                is PbypTheatreState.Active.PlayerReady,
                PbypTheatreState.Inactive,
                -> stateMachine.pushEvent(Event.PictureByPictureStateUpdated(false))
            }
        }
    }

    // Preview image updates are gated on onActiveAndAttachedObservable through switchMapFlowable.
    // Only the image model changes here, while handleFirstPlay, handlePlayerModeUpdate and ad
    // updates decide whether it shows.
    private fun observePreviewImageUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(
                flowable = previewImageDataProvider.dataObserver()
            )
            .directSubscribe {
                stateMachine.pushEvent(Event.PreviewImageUpdated(previewImageModel = it))
            }
    }

    // Each overlay request is mapped to a TheatreOverlayViewModel: a display request carries its
    // view delegate and the picture-in-picture flag, and a hide request becomes Hidden.
    private fun observeTheatreOverlayRequests() {
        theatreOverlayRequestProvider.dataObserver().directSubscribe {
            stateMachine.pushEvent(
                Event.TheatreOverlayViewModelChanged(
                    viewModel = when (it) {
                        is TheatreOverlayRequest.TheatreOverlayDisplayRequested -> {
                            TheatreOverlayViewModel.Visible(
                                viewDelegate = it.viewDelegate,
                                isVisibleInPiP = it.isVisibleInPip
                            )
                        }
                        TheatreOverlayRequest.TheatreOverlayHideRequested -> {
                            TheatreOverlayViewModel.Hidden
                        }
                    }
                )
            )
        }
    }

    // The reducer passed to the state machine. It returns the next state and the actions to run
    // for one event. Simple field updates are done inline with noAction, while events that touch
    // several fields or cause effects are handed to the handle functions below.
    internal fun processStateUpdate(
        state: TheatreViewState,
        receivedEvent: Event
    ): StateAndAction<TheatreViewState, Action> {
        return when (receivedEvent) {
            is Event.ActiveStateChanged -> {
                handleOnActiveChange(state = state, isActive = receivedEvent.isActive)
            }
            is Event.ConfigurationChanged -> {
                handleConfigurationChange(state = state, isPortrait = receivedEvent.isPortrait)
            }
            is Event.KeyboardVisibilityChanged -> {
                handleKeyboardVisibilityChange(
                    keyboardState = receivedEvent.state,
                    state = state
                )
            }
            is Event.BottomSheetViewModelChanged -> {
                state.copy(bottomSheetViewModel = receivedEvent.viewModel).noAction()
            }
            Event.WindowFocusRequested -> handleWindowFocusRequest(state = state)
            is Event.PlayerModeUpdated -> {
                handlePlayerModeUpdate(playerMode = receivedEvent.playerMode, state = state)
            }
            is Event.PlayerStateFirstPlay -> handleFirstPlay(state = state)
            is Event.OverlayAndMetadataHideRequested -> {
                // When the hide timer fires, metadata always hides, but the overlay stays visible
                // if canShowPersistentPlayerOverlay allows it.
                state.copy(
                    isPlayerOverlayVisible = state.canShowPersistentPlayerOverlay,
                    isChannelMetadataVisible = false
                ).noAction()
            }
            is Event.InterruptiveAdUpdate -> {
                // The new ad state is applied first, so canShowPersistentPlayerOverlay and the
                // other derived checks inside let read the updated ad state. For example, a video
                // ad starting hides metadata that was visible and sets isPreviewVisible to false,
                // whatever the player mode.
                state
                    .copy(theatreAdsState = receivedEvent.theatreAdsState)
                    .let {
                        it.copy(
                            isPlayerOverlayVisible = it.canShowPersistentPlayerOverlay,
                            isChannelMetadataVisible = it.isChannelMetadataVisible &&
                                !receivedEvent.theatreAdsState.isVideoAdActive,
                            previewImageViewModel = it.previewImageViewModel.copy(
                                isPreviewVisible = shouldShowPreviewImage(
                                    isPlayerContentReady = it.isPlayerContentReady,
                                    playerMode = it.playerMode,
                                    isVideoAdActive = receivedEvent.theatreAdsState.isVideoAdActive
                                )
                            )
                        )
                    }.noAction()
            }
            Event.View.PlayerTapped -> {
                handlePlayerTap(state = state)
            }
            Event.View.PlayerDoubleTapped -> {
                handleDoubleTap(state = state)
            }
            is Event.View.PlayerFlung -> {
                handlePlayerFling(state = state, direction = receivedEvent.direction)
            }
            is Event.ExternalEvents.RestartMetadataHideTimer -> {
                handleRestartMetadataHideTimer(state = state)
            }
            is Event.ExternalEvents.LandscapeVideoLayoutChanged -> {
                // Only records whether the landscape video overlays chat. No action follows,
                // because the layout change came from the overlay itself.
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        overlaysPlayerInLandscape = receivedEvent.isExpanded
                    )
                ).noAction()
            }
            is Event.ExternalEvents.LandscapeChatModeChanged -> {
                handleLandscapeChatModeChanged(
                    state = state,
                    landscapeChatMode = receivedEvent.landscapeChatMode,
                    wasInitiatedByUser = receivedEvent.wasInitiatedByUser
                )
            }
            is Event.ExternalEvents.ForceColumnChatForOneChatMessageInput -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isForcingColumnChatForOneChatMessageInput = true
                    )
                ).noAction()
            }
            is Event.Chat.WidgetVisibilityChanged -> {
                handleWidgetVisibilityChange(isVisible = receivedEvent.isVisible, state = state)
            }
            is Event.ChatDrawerVisiblityChanged -> {
                // The forced column flag is cleared only when the drawer closes while the
                // preference is OneChat. For example, with preference OneChat, a drawer hiding
                // (false) sets the flag to false, while a drawer opening, or any preference other
                // than OneChat, keeps the previous value.
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isForcingColumnChatForOneChatMessageInput =
                            if (receivedEvent.isVisible ||
                                state.chatViewModel.landscapeChatModePreference
                                != LandscapeChatMode.OneChat
                            )
                                state.chatViewModel.isForcingColumnChatForOneChatMessageInput
                            else {
                                false
                            }
                    )
                ).noAction()
            }
            is Event.Chat.ChatOverlayVisibilityChanged -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isChatOverlayVisible = receivedEvent.isVisible
                    )
                ).noAction()
            }
            is Event.Chat.ChatRulesVisibilityChanged -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isChatRulesVisible = receivedEvent.isVisible
                    )
                ).noAction()
            }
            is Event.Chat.ChatTrayVisibilityChanged -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isChatTrayVisible = receivedEvent.isVisible
                    )
                ).noAction()
            }

            is Event.Chat.CommunityHighlightsExpandedStateChanged -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isCommunityHighlightExpanded = receivedEvent.isExpanded
                    )
                ).noAction()
            }
            is Event.Chat.ExtensionsVisibilityChanged -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isExtensionsVisible = receivedEvent.isVisible
                    )
                ).noAction()
            }
            is Event.Chat.MessageInputPromptVisibilityChanged -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(
                        isMessageInputPromptVisible = receivedEvent.isVisible
                    )
                ).noAction()
            }
            is Event.BitsOverlayVisibilityChanged -> {
                // Both bits flags come from the same visibility event and are updated together.
                state.copy(
                    isBitsInfoVisible = receivedEvent.bitsChatOverlayVisibility.isVisible,
                    isBitsOverlayVisible = receivedEvent.bitsChatOverlayVisibility.isOverlayVisible
                ).noAction()
            }
            is Event.PreviewImageUpdated -> {
                state.copy(
                    previewImageViewModel = state.previewImageViewModel.copy(
                        previewImageModel = receivedEvent.previewImageModel
                    )
                ).noAction()
            }
            is Event.PictureByPictureStateUpdated -> {
                state.copy(isPictureByPictureActive = receivedEvent.isPbypActive).noAction()
            }
            is Event.TheatreOverlayViewModelChanged -> {
                state.copy(theatreOverlayViewModel = receivedEvent.viewModel).noAction()
            }
        }
    }

    /**
     * Keeps the player overlay and channel metadata visible only while no interruptive ad is active
     */
    private fun TheatreViewState.showPlayerOverlayOnlyIfInterruptiveAdNotActive(
        shouldStartHideTimer: Boolean = false
    ): StateAndAction<TheatreViewState, Action> {
        // Since && binds tighter than ||, the overlay stays visible if a persistent overlay is
        // allowed, or if it was already visible and no interruptive ad is active. Metadata keeps
        // its previous value only when no ad is active.
        return this.copy(
            isPlayerOverlayVisible = canShowPersistentPlayerOverlay ||
                    isPlayerOverlayVisible && !isInterruptiveAdActive,
            isChannelMetadataVisible = isChannelMetadataVisible && !isInterruptiveAdActive
        ).let {
            // A hide timer is queued only when the caller asked for one, the overlay ended up
            // visible and player content is ready. A state from before the first play never starts
            // the timer.
            if (it.isPlayerOverlayVisible && shouldStartHideTimer && it.isPlayerContentReady)
                it.plus(Action.StartOverlayAndMetadataHideTimer)
            else
                it.noAction()
        }
    }

    // While active, the lock follows shouldLockPortraitOrientation for the current player mode.
    // Becoming inactive always unlocks, so the lock does not remain once the presenter is
    // inactive.
    private fun handleOnActiveChange(
        state: TheatreViewState,
        isActive: Boolean
    ): StateAndAction<TheatreViewState, Action> {
        val action = if (isActive && shouldLockPortraitOrientation(state.playerMode)) {
            Action.LockPortraitOrientation
        } else {
            Action.UnlockOrientationChanges
        }
        return state.plus(action)
    }

    // Handles a rotation. Hiding the widget container, the OneChat callout and the preference
    // change apply only on a portrait-to-landscape transition.
    private fun handleConfigurationChange(
        state: TheatreViewState,
        isPortrait: Boolean
    ): StateAndAction<TheatreViewState, Action> {
        // HideWidgetContainer is produced only when rotating from portrait to landscape while the
        // chat view model is not in column chat mode. Otherwise the value is null.
        val hideWidgetContainer =
            state.takeIf { it.isPortrait && !isPortrait && !it.chatViewModel.isColumnChatMode }
                ?.let { Action.HideWidgetContainer }

        // Example: portrait to landscape with the Hidden preference, the education dialog not yet
        // shown, and the experiment asking for the first-time prompt on rotation. The preference
        // becomes OneChat, and a callout is dispatched with Hidden as the previous mode.
        val shouldShowFtueAfterRotation =
            state.isPortrait && !isPortrait && state.chatViewModel.landscapeChatModePreference == LandscapeChatMode.Hidden &&
                !theatreLayoutPreferences.oneChatEducationDialogShown &&
                oneChatExperiment.shouldShowFtueUponRotation()

        val chatModePreference =
            if (shouldShowFtueAfterRotation) {
                LandscapeChatMode.OneChat
            } else {
                state.chatViewModel.landscapeChatModePreference
            }

        val dispatchFtueRequest =
            if (shouldShowFtueAfterRotation) {
                Action.DispatchOneChatRequest(
                    OneChatRequest.Overlay.ShowOneChatCallout(
                        previousChatMode = LandscapeChatMode.Hidden
                    )
                )
            } else null

        // isPortrait and the preference are updated before the immersive action is computed, so
        // immersive mode follows the new orientation.
        val updateState = state.copy(
            isPortrait = isPortrait,
            chatViewModel = state.chatViewModel.copy(
                landscapeChatModePreference = chatModePreference
            )
        )

        // Actions are added in this order: immersive mode, optional widget hide, optional callout,
        // then the saved preference. The preference is written on every configuration change, even
        // when it did not change.
        return updateState
            .plus(createImmersiveModeActionForState(updateState))
            .plus(action = hideWidgetContainer)
            .plus(action = dispatchFtueRequest)
            .plus(Action.UpdateChatModePreference(mode = chatModePreference))
    }

    // Sets the orientation lock for the new mode, resets overlay and metadata to visible unless
    // the mode is a mini player, and recomputes preview visibility.
    private fun handlePlayerModeUpdate(
        playerMode: PlayerMode,
        state: TheatreViewState
    ): StateAndAction<TheatreViewState, Action> {
        val action = if (shouldLockPortraitOrientation(playerMode)) {
            Action.LockPortraitOrientation
        } else {
            Action.UnlockOrientationChanges
        }
        // The preview uses the readiness from before this update. isPlayerContentReady stays true
        // once set, and a mode without a player also marks content as ready. Example: switching to
        // a mode where hasPlayer is false sets it to true.
        val newState = state.copy(
            isPlayerOverlayVisible = !playerMode.isMiniPlayerMode(),
            isChannelMetadataVisible = !playerMode.isMiniPlayerMode(),
            playerMode = playerMode,
            previewImageViewModel = state.previewImageViewModel.copy(
                isPreviewVisible = shouldShowPreviewImage(
                    state.isPlayerContentReady,
                    playerMode,
                    state.isInterruptiveAdActive
                )
            ),
            isPlayerContentReady = state.isPlayerContentReady || !playerMode.hasPlayer()
        )

        // The ad check runs on the new state and may start the hide timer. The orientation and
        // immersive actions are added after it, and immersive mode is computed from newState.
        return newState
            .showPlayerOverlayOnlyIfInterruptiveAdNotActive(
                shouldStartOverlayHideTimer(playerMode)
            )
            .plus(action)
            .plus(createImmersiveModeActionForState(newState))
    }

    // An open keyboard hides the widget container, the overlay and the metadata. Closing the
    // keyboard does not bring them back: with the keyboard closed each flag keeps its current
    // value, so anything hidden earlier stays hidden unless canShowPersistentPlayerOverlay
    // restores the overlay.
    private fun handleKeyboardVisibilityChange(
        keyboardState: KeyboardVisibilityState,
        state: TheatreViewState
    ): StateAndAction<TheatreViewState, Action> {
        val isKeyboardVisible = keyboardState.isVisible
        val keyboardHeight = keyboardState.keyboardHeightPx
        val isPlayerOverlayVisible =
            !isKeyboardVisible && state.isPlayerOverlayVisible
        val isChannelMetadataVisible = !isKeyboardVisible && state.isChannelMetadataVisible

        val updateState = state.copy(
            isKeyboardVisible = isKeyboardVisible,
            keyboardHeightPx = keyboardHeight,
            isWidgetContainerVisible = !isKeyboardVisible && state.isWidgetContainerVisible,
            isPlayerOverlayVisible = isPlayerOverlayVisible,
            isChannelMetadataVisible = isChannelMetadataVisible
        )
        // No hide timer is requested for keyboard changes, so the shared helper is called with its
        // default.
        return updateState.showPlayerOverlayOnlyIfInterruptiveAdNotActive()
    }

    // Saves a new landscape chat mode as the preference and persists it.
    private fun handleLandscapeChatModeChanged(
        state: TheatreViewState,
        landscapeChatMode: LandscapeChatMode,
        wasInitiatedByUser: Boolean
    ): StateAndAction<TheatreViewState, Action> {
        // Checks the current landscapeChatMode, not the preference. Community highlights are
        // collapsed only when leaving a layout whose current mode is Column.
        val collapseHighlights =
            state.takeIf { it.chatViewModel.landscapeChatMode == LandscapeChatMode.Column }
                ?.let {
                    Action.DispatchCommunityHighlightRequest(
                        request = CommunityHighlightsRequest.CollapseCommunityHighlights
                    )
                }
        // Only user-initiated changes show the snackbar. Forced changes from coordinator requests
        // or live chat pass false and stay silent.
        val dispatchChatModeSnackbar = if (wasInitiatedByUser) {
            Action.DispatchOneChatRequest(
                OneChatRequest.Popup.ShowChatModeSnackbar(
                    landscapeChatMode = landscapeChatMode
                )
            )
        } else {
            null
        }

        return state
            .copy(
                chatViewModel = state.chatViewModel.copy(
                    landscapeChatModePreference = landscapeChatMode
                )
            )
            .plus(collapseHighlights)
            .plus(Action.UpdateChatModePreference(mode = landscapeChatMode))
            .plus(dispatchChatModeSnackbar)
    }

    // Uses the same rule as createImmersiveModeActionForState: immersive mode only in landscape
    // with VIDEO_AND_CHAT. Every other case exits immersive mode.
    private fun handleWindowFocusRequest(
        state: TheatreViewState
    ): StateAndAction<TheatreViewState, Action> {
        val action = if (state.isPortrait || state.playerMode != PlayerMode.VIDEO_AND_CHAT) {
            Action.ExitImmersiveMode
        } else {
            Action.EnterImmersiveMode
        }
        return state.plus(action)
    }

    // Showing the widget container hides overlay and metadata. Hiding it keeps them as they are,
    // so they do not come back by themselves.
    private fun handleWidgetVisibilityChange(
        isVisible: Boolean,
        state: TheatreViewState
    ): StateAndAction<TheatreViewState, Action> {
        val updatedState = state.copy(
            isWidgetContainerVisible = isVisible,
            isPlayerOverlayVisible = !isVisible && state.isPlayerOverlayVisible,
            isChannelMetadataVisible = !isVisible && state.isChannelMetadataVisible
        )
        return updatedState.showPlayerOverlayOnlyIfInterruptiveAdNotActive()
    }

    // The first frame marks content as ready, and preview visibility is computed with readiness
    // forced to true. The preview then stays visible only if the player mode's shouldShowPreview
    // allows it and no interruptive ad is active.
    private fun handleFirstPlay(
        state: TheatreViewState
    ): StateAndAction<TheatreViewState, Action> {
        val updatedState = state.copy(
            previewImageViewModel = state.previewImageViewModel.copy(
                isPreviewVisible = shouldShowPreviewImage(
                    isPlayerContentReady = true,
                    playerMode = state.playerMode,
                    isVideoAdActive = state.isInterruptiveAdActive
                )
            ),
            isPlayerContentReady = true
        )
        // This is one of the places where the hide timer can start. The helper starts it only when
        // the overlay ended up visible.
        return updatedState.showPlayerOverlayOnlyIfInterruptiveAdNotActive(
            shouldStartHideTimer = true
        )
    }

    // Branches are checked in order and the first match wins. In landscape, a tap first closes the
    // keyboard or widget container, then collapses a user-expanded chat, and otherwise toggles
    // overlay and metadata.
    private fun handlePlayerTap(state: TheatreViewState): StateAndAction<TheatreViewState, Action> {
        return when {
            // Example: in landscape with the keyboard open and the widget container closed, the
            // tap clears the container and the forced column flag but only adds HideKeyboard. The
            // overlay is not toggled by this tap.
            !state.isPortrait && (state.isKeyboardVisible || state.isWidgetContainerVisible) -> {
                val updatedState = state.copy(
                    isWidgetContainerVisible = false,
                    chatViewModel = state.chatViewModel.copy(
                        isForcingColumnChatForOneChatMessageInput = false
                    )
                )

                updatedState
                    .plus(action = if (state.isKeyboardVisible) Action.HideKeyboard else null)
                    .plus(action = if (state.isWidgetContainerVisible) Action.HideWidgetContainer else null)
            }
            // Collapses a user-expanded chat without tracking, unless elements forcing a landscape
            // split are present.
            !state.isPortrait && !state.hasForcingLandscapeSplitElements && state.chatViewModel.isExpandedByUser -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(isExpandedByUser = false)
                ).noAction()
            }
            // The toggle is driven by metadata visibility. If metadata was hidden, both show and
            // the hide timer starts. If it was visible, metadata hides and the overlay stays only
            // if persistent overlay is allowed. The tap is tracked with the resulting overlay
            // visibility.
            !state.isInterruptiveAdActive && !state.playerMode.isMiniPlayerMode() -> {
                val shouldShowMetadata = !state.isChannelMetadataVisible
                state.copy(
                    isPlayerOverlayVisible = shouldShowMetadata || state.canShowPersistentPlayerOverlay,
                    isChannelMetadataVisible = shouldShowMetadata
                ).let { updatedState ->
                    updatedState
                        .plus(
                            action = if (shouldShowMetadata) Action.StartOverlayAndMetadataHideTimer else null
                        )
                        .plus(
                            Action.Analytics.TrackPlayerTap(
                                overlayVisible = updatedState.isPlayerOverlayVisible
                            )
                        )
                }
            }
            else -> state.noAction()
        }
    }

    // Double tap cycles the landscape chat mode and does nothing in portrait.
    private fun handleDoubleTap(state: TheatreViewState): StateAndAction<TheatreViewState, Action> {
        return if (state.isPortrait) {
            state.noAction()
        } else {
            val hasShownOneChat = theatreLayoutPreferences.oneChatEducationDialogShown
            // Example: education dialog not shown, current preference Column, experiment enabled,
            // so the next mode is OneChat and the callout is shown instead of the snackbar.
            // Otherwise nextChatMode picks from the saved list of chat modes.
            val shouldShowOneChatFtue = !hasShownOneChat &&
                state.chatViewModel.landscapeChatModePreference != LandscapeChatMode.OneChat &&
                oneChatExperiment.isEnabled()

            val nextChatMode = if (shouldShowOneChatFtue) {
                LandscapeChatMode.OneChat
            } else {
                state.chatViewModel.landscapeChatModePreference
                    .nextChatMode(
                        allowOneChat = oneChatExperiment.isEnabled(),
                        availableChatModes = theatreLayoutPreferences.getChatModesList()
                    )
            }

            // As in handleLandscapeChatModeChanged, highlights collapse only when the current
            // landscapeChatMode is Column.
            val collapseHighlights =
                state.takeIf { it.chatViewModel.landscapeChatMode == LandscapeChatMode.Column }
                    ?.let {
                        Action.DispatchCommunityHighlightRequest(
                            request = CommunityHighlightsRequest.CollapseCommunityHighlights
                        )
                    }

            val oneChatRequest = when {
                shouldShowOneChatFtue -> OneChatRequest.Overlay.ShowOneChatCallout(
                    state.chatViewModel.landscapeChatModePreference
                )
                else -> OneChatRequest.Popup.ShowChatModeSnackbar(nextChatMode)
            }

            // The widget container and the forced column flag are cleared in the new state.
            // HideKeyboard and HideWidgetContainer are decided from the old state, so each is
            // added only if that element was actually open.
            state.copy(
                isWidgetContainerVisible = false,
                chatViewModel = state.chatViewModel.copy(
                    landscapeChatModePreference = nextChatMode,
                    isForcingColumnChatForOneChatMessageInput = false
                )
            ).plus(action = if (state.isKeyboardVisible) Action.HideKeyboard else null)
                .plus(action = if (state.isWidgetContainerVisible) Action.HideWidgetContainer else null)
                .plus(collapseHighlights)
                .plus(Action.UpdateChatModePreference(nextChatMode))
                .plus(
                    Action.DispatchOneChatRequest(
                        OneChatRequest.MaybeTrackOnVideoDoubleTap(
                            chatMode =
                            state.chatViewModel.landscapeChatMode
                        )
                    )
                )
                .plus(
                    action = Action.DispatchOneChatRequest(oneChatRequest)
                )
                .plus(
                    Action.Analytics.TrackPlayerDoubleTap(
                        currentChatMode = state.chatViewModel.landscapeChatModePreference,
                        nextChatMode = nextChatMode
                    )
                )
        }
    }

    // Left and right flings expand and collapse chat only in landscape without split-forcing
    // elements. A fling that would not change isExpandedByUser, such as a left fling while already
    // expanded, does nothing and is not tracked.
    private fun handlePlayerFling(
        state: TheatreViewState,
        direction: RxTouchEvent.Fling.FlingDirection
    ): StateAndAction<TheatreViewState, Action> {
        return when {
            state.isPortrait || state.hasForcingLandscapeSplitElements -> state.noAction()
            direction == RxTouchEvent.Fling.FlingDirection.LEFT &&
                !state.chatViewModel.isExpandedByUser -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(isExpandedByUser = true)
                ).plus(
                    Action.Analytics.TrackPlayerFling(
                        isExpanded = true
                    )
                )
            }
            direction == RxTouchEvent.Fling.FlingDirection.RIGHT &&
                state.chatViewModel.isExpandedByUser -> {
                state.copy(
                    chatViewModel = state.chatViewModel.copy(isExpandedByUser = false)
                ).plus(
                    Action.Analytics.TrackPlayerFling(isExpanded = false)
                )
            }
            else -> state.noAction()
        }
    }

    // Example: landscape with VIDEO_AND_CHAT gives EnterImmersiveMode. Portrait, or landscape with
    // CHAT_ONLY, gives ExitImmersiveMode.
    private fun createImmersiveModeActionForState(state: TheatreViewState): Action {
        return if (state.isPortrait || state.playerMode != PlayerMode.VIDEO_AND_CHAT) {
            Action.ExitImmersiveMode
        } else {
            Action.EnterImmersiveMode
        }
    }

    // Shows overlay and metadata and restarts the timer, unless an interruptive ad is active or
    // the player is a mini player. In that case the request is ignored and state is left
    // unchanged.
    private fun handleRestartMetadataHideTimer(
        state: TheatreViewState
    ): StateAndAction<TheatreViewState, Action> {
        return if (!state.isInterruptiveAdActive && !state.playerMode.isMiniPlayerMode()) {
            state.copy(
                isPlayerOverlayVisible = true,
                isChannelMetadataVisible = true
            ).plus(Action.StartOverlayAndMetadataHideTimer)
        } else {
            state.noAction()
        }
    }

    // Runs the side effects of each action. It is the only place this presenter touches the
    // activity, preferences, updaters and tracker on behalf of the state machine. The when covers
    // each Action subtype, so a new action has to be handled here.
    internal fun handleAction(action: Action) {
        when (action) {
            Action.StartOverlayAndMetadataHideTimer -> {
                startHideTimer()
            }
            is Action.LockPortraitOrientation -> {
                // Requests portrait orientation through experience with false as the last
                // argument.
                experience.setDeviceOrientation(
                    activity,
                    Configuration.ORIENTATION_PORTRAIT,
                    false
                )
            }
            is Action.UnlockOrientationChanges -> {
                experience.removeOrientationLock(activity)
            }
            is Action.EnterImmersiveMode -> {
                immersiveMode.start()
            }
            is Action.ExitImmersiveMode -> {
                immersiveMode.stop()
            }
            Action.HideKeyboard -> {
                inputMethodManager.hideKeyboardImmediate(activity.window.decorView)
            }
            // Hiding the widget container is done by asking for the chat drawers to hide.
            Action.HideWidgetContainer -> {
                chatDrawerRequestUpdater.pushUpdate(ChatDrawerRequest.HideChatDrawers)
            }
            is Action.UpdateChatModePreference ->
                theatreLayoutPreferences.setLandscapeChatMode(action.mode)

            is Action.DispatchCommunityHighlightRequest ->
                communityHighlightRequestDispatcher.pushUpdate(action.request)

            is Action.DispatchOneChatRequest ->
                oneChatRequestUpdater.pushUpdate(action.request)

            is Action.Analytics -> theatreViewCoordinatorTracker.trackAction(action)
        }
    }

    // The timer's disposable is stored in hideTimerDisposable, so its result is kept rather than
    // discarded.
    @SuppressLint("CheckResult")
    private fun startHideTimer() {
        val accessibilityManager =
            activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // A missing AccessibilityManager counts as touch exploration off, which gives the 3 second
        // delay.
        val isTouchExplorerEnabled = accessibilityManager?.isTouchExplorationEnabled ?: false
        // The timer runs on the main thread and then pushes OverlayAndMetadataHideRequested into
        // the machine.
        hideTimerDisposable =
            Completable
                .timer(
                    if (isTouchExplorerEnabled) {
                        MOBILE_ACCESSIBILITY_START_HIDE_TIMER_SECONDS
                    } else {
                        START_HIDE_TIMER_SECONDS
                    },
                    TimeUnit.SECONDS,
                    AndroidSchedulers.mainThread()
                )
                .safeSubscribe { stateMachine.pushEvent(Event.OverlayAndMetadataHideRequested) }
    }

    // Derives a PlayerSize from each state and pushes it only when it changes, so other components
    // get one update per size transition.
    private fun updatePlayerSize() {
        stateObserver()
            .map { getPlayerSize(it) }
            .distinctUntilChanged()
            .directSubscribe { playerSizeUpdater.pushUpdate(it) }
    }

    // The order sets the priority: picture in picture wins over mini player, which wins over full
    // screen, full-screen chat and theatre, and Standard is the fallback. The mini player check
    // reads the provider's active mode, not state.playerMode.
    private fun getPlayerSize(state: TheatreViewState) = when {
        state.isInPipMode -> {
            PlayerSize.Popout
        }
        playerModeProvider.getActivePlayerMode().isMiniPlayerMode() -> {
            PlayerSize.MiniPlayer
        }
        state.isFullScreenMode() -> {
            PlayerSize.FullScreen
        }
        state.isFullScreenChatMode() -> {
            PlayerSize.FullScreenChat
        }
        state.isTheatreMode() -> {
            PlayerSize.Theatre
        }
        else -> {
            PlayerSize.Standard
        }
    }

    // Example: content not ready and no video ad gives true. Content ready in a mode whose
    // shouldShowPreview is false gives false. Any active video ad gives false.
    private fun shouldShowPreviewImage(
        isPlayerContentReady: Boolean,
        playerMode: PlayerMode,
        isVideoAdActive: Boolean
    ): Boolean {
        return (!isPlayerContentReady || playerMode.shouldShowPreview()) && !isVideoAdActive
    }

    // The when has no else branch, so every PlayerMode constant has to be listed. Full-size modes
    // allow the hide timer and the picture-in-picture and minimized modes never do.
    private fun shouldStartOverlayHideTimer(playerMode: PlayerMode): Boolean {
        return when (playerMode) {
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY,
            PlayerMode.CHROMECAST,
            -> true
            PlayerMode.PICTURE_IN_PICTURE,
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            -> false
        }
    }

    // Portrait is locked only for the audio, chat-only and Chromecast modes. VIDEO_AND_CHAT and
    // all picture-in-picture or minimized modes leave rotation free. As above, a new PlayerMode
    // constant has to be placed in one group.
    private fun shouldLockPortraitOrientation(playerMode: PlayerMode): Boolean {
        return when (playerMode) {
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.PICTURE_IN_PICTURE,
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            -> false
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY,
            PlayerMode.CHROMECAST,
            -> true
        }
    }
}
