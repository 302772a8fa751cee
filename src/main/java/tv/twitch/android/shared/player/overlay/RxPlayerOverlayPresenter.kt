/*
 * Drives a video player overlay by attaching header, bottom-control, play/pause and optional
 * mature-content disclosure presenters to the child views of one view delegate. It keeps a single
 * State that changes only through UpdateEvents. Public calls and provider streams push those
 * events into the state updater. The reducer builds the new State and shows or hides tooltips
 * along the way; the view-and-state stream then renders it, and the side-effect stream follows up
 * on toggles. Showing the overlay starts a main-thread timer that later calls hideOverlay, and
 * viewEventObserver merges visibility events with the sub-presenters' events for outside
 * listeners.
 */
package tv.twitch.android.shared.player.overlay

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.player.hasPlayer
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosurePresenter
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.overlay.stream.PlayPausePresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.util.Optional
import tv.twitch.android.util.safeSubscribe

class RxPlayerOverlayPresenter @Inject constructor(
    private val playerOverlayHeaderPresenter: RxPlayerOverlayHeaderPresenter,
    private val bottomPlayerControlOverlayPresenter: RxBottomPlayerControlOverlayPresenter,
    private val matureContentDisclosurePresenter: Optional<MatureContentDisclosurePresenter>,
    private val playPausePresenter: PlayPausePresenter,
    private val playerModeProvider: PlayerModeProvider,
    private val theatreViewStateProvider: DataProvider<TheatreViewState>,
    private val playerPresenterStateProvider: DataProvider<PlayerPresenterState>,
    private val overlayPlayControlsViewModelProvider: DataProvider<PlayerOverlayVideoControlsViewModel>
) : RxPresenter<RxPlayerOverlayPresenter.State, RxPlayerOverlayViewDelegate>() {
    companion object {
        /**
         * Seconds the overlay stays up before startHideTimer calls hideOverlay, counted from
         * showOverlay, a toggle to Expanded, or a bottom-bar layout, orientation or chat-mode
         * event.
         */
        private const val HIDE_DELAY_SECONDS = 3L
    }

    /**
     * Holds the pending hide timer; hideOverlay disposes it so a manual hide does not leave a
     * timer that hides again later, and each startHideTimer call assigns a new one here.
     */
    private var hideTimerDisposable by AutoDisposeProperty()

    /**
     * The playControlsViewModel flags feed loading and play-control visibility to render, and mode
     * decides the expanded flag; hasSeenHeaderTooltipThisSession only ever goes from false to true
     * in the reducer.
     */
    data class State(
        val playControlsViewModel: PlayerOverlayVideoControlsViewModel,
        val mode: PlayerOverlayMode,
        val isHeaderTooltipVisible: Boolean,
        val hasSeenHeaderTooltipThisSession: Boolean
    ) : PresenterState, ViewDelegateState

    /**
     * Each event is applied by updatePresenterState, then reaches onUpdateEventReceived and
     * viewEventObserver through the updater's side-effect stream.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class OverlayPlayControlsViewModelUpdated(
            val viewModel: PlayerOverlayVideoControlsViewModel
        ) : UpdateEvent()

        data class OverlayVisibilityChanged(
            val isVisible: Boolean
        ) : UpdateEvent()

        data class LoadingStateChanged(
            val isLoading: Boolean
        ) : UpdateEvent()

        data class PlayControlsVisibilityChanged(
            val isVisible: Boolean
        ) : UpdateEvent()

        data class HeaderTooltipVisibilityChanged(
            val isVisible: Boolean
        ) : UpdateEvent()

        /**
         * Carries no value because the reducer derives the target from the current mode.
         */
        object OverlayToggled : UpdateEvent()
    }

    /**
     * The parent attaches first, then each sub-presenter gets its own child view delegate; the
     * disclosure presenter only receives a container when it is present.
     */
    override fun attach(viewDelegate: RxPlayerOverlayViewDelegate) {
        super.attach(viewDelegate)
        playerOverlayHeaderPresenter.attach(viewDelegate.playerOverlayHeaderViewDelegate)
        bottomPlayerControlOverlayPresenter.attach(viewDelegate.bottomPlayerControlOverlayViewDelegate)
        playPausePresenter.attach(viewDelegate.playPauseViewDelegate)
        matureContentDisclosurePresenter.ifPresent {
            it.setViewDelegateContainer(viewDelegate.matureContentDisclosureContainer)
        }
    }

    /**
     * Starts Hidden, not loading, with play controls and the header tooltip not shown and not yet
     * seen.
     */
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(
            State(
                PlayerOverlayVideoControlsViewModel(isPlayControlsVisible = false, isLoading = false),
                PlayerOverlayMode.Hidden,
                isHeaderTooltipVisible = false,
                hasSeenHeaderTooltipThisSession = false
            )
        ) {
            override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
                return updatePresenterState(currentState, updateEvent)
            }
        }

    /**
     * All wiring happens at construction, so these subscriptions exist before any attach or public
     * call pushes events.
     */
    init {
        registerStateUpdater(stateUpdater)
        registerSubPresentersForLifecycleEvents(
            playerOverlayHeaderPresenter,
            bottomPlayerControlOverlayPresenter,
            playPausePresenter
        )
        matureContentDisclosurePresenter.ifPresent {
            registerSubPresenterForLifecycleEvents(it)
        }
        // Every emitted view and state pair is rendered again, whatever changed.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            onViewAndStateChanged(viewDelegate, state)
        }
        // The middle component is the state after the event was applied, the same value
        // viewEventObserver names updatedState.
        directSubscribe(stateUpdater.sideEffectObserver) { (_, state, updateEvent) ->
            onUpdateEventReceived(state, updateEvent)
        }
        directSubscribe(bottomPlayerControlOverlayPresenter.viewEventObserver()) { onBottomOverlayViewEventReceived(it) }
        // Only changes of the header's tooltip flag are forwarded, so header states that repeat
        // the same flag push no extra events.
        directSubscribe(playerOverlayHeaderPresenter.stateObserver().map { it.isTooltipVisible }.distinctUntilChanged()) {
            stateUpdater.pushStateUpdate(UpdateEvent.HeaderTooltipVisibilityChanged(it))
        }
        observePlayControlsViewModelChanges()
        observeOverlayVisibilityChange()
    }

    /**
     * Header and bottom models go straight to their presenters; only the play-controls flag passes
     * through this presenter's State.
     */
    fun updateViewModel(viewModel: PlayerOverlayViewModel) {
        playerOverlayHeaderPresenter.updateHeaderViewModel(viewModel.overlayHeaderViewModel)
        bottomPlayerControlOverlayPresenter.updateViewModel(viewModel.bottomPlayerOverlayViewModel)
        stateUpdater.pushStateUpdate(UpdateEvent.PlayControlsVisibilityChanged(viewModel.isPlayControlsVisible))
    }

    fun updateHeaderViewModel(headerViewModel: PlayerOverlayHeaderViewModel) {
        playerOverlayHeaderPresenter.updateHeaderViewModel(headerViewModel)
    }

    fun setLoadingState(isLoading: Boolean) {
        stateUpdater.pushStateUpdate(UpdateEvent.LoadingStateChanged(isLoading))
    }

    fun toggleOverlay() {
        stateUpdater.pushStateUpdate(UpdateEvent.OverlayToggled)
    }

    /**
     * The reducer sets Expanded and may show a tooltip; the header is told separately because the
     * side-effect handler ignores OverlayVisibilityChanged.
     */
    fun showOverlay() {
        stateUpdater.pushStateUpdate(UpdateEvent.OverlayVisibilityChanged(true))
        playerOverlayHeaderPresenter.updatePlayerOverlayMode(PlayerOverlayMode.Expanded)
        startHideTimer()
    }

    /**
     * Besides hiding, this forces play/pause to Hidden and cancels the timer; the timer itself and
     * the theatre visibility stream also end up here.
     */
    fun hideOverlay() {
        stateUpdater.pushStateUpdate(UpdateEvent.OverlayVisibilityChanged(false))
        playerOverlayHeaderPresenter.updatePlayerOverlayMode(PlayerOverlayMode.Hidden)
        playPausePresenter.pushState(PlayPausePresenter.State.Hidden)
        hideTimerDisposable?.dispose()
    }

    fun updateViewerCount(viewerCount: Int) {
        bottomPlayerControlOverlayPresenter.updateViewerCount(viewerCount)
    }

    fun updatePlaybackPosition(position: Long, duration: Long) {
        bottomPlayerControlOverlayPresenter.updatePlaybackPosition(position, duration)
    }

    fun hidePlaybackPosition() {
        bottomPlayerControlOverlayPresenter.hidePlaybackPosition()
    }

    fun setLandscapeChatMode(mode: LandscapeChatMode) {
        bottomPlayerControlOverlayPresenter.setLandscapeChatMode(mode)
    }

    fun viewEventObserver(): Flowable<RxPlayerOverlayEvent> {
        return Flowable.merge(
            stateUpdater.sideEffectObserver.flatMap { (_, updatedState, updateEvent) ->
                when (updateEvent) {
                    is UpdateEvent.OverlayToggled -> {
                        // Reports the mode after reduction: a toggle from Hidden gives true, from
                        // Expanded false, and a MiniPlayer toggle false, since the mode stays
                        // MiniPlayer.
                        Flowable.just(RxPlayerOverlayEvent.OverlayVisibilityChanged(updatedState.mode == PlayerOverlayMode.Expanded))
                    }
                    is UpdateEvent.OverlayVisibilityChanged -> {
                        // Passes the requested visibility through as is, even if the mode was
                        // MiniPlayer before.
                        Flowable.just(RxPlayerOverlayEvent.OverlayVisibilityChanged(updateEvent.isVisible))
                    }
                    is UpdateEvent.HeaderTooltipVisibilityChanged,
                    is UpdateEvent.OverlayPlayControlsViewModelUpdated,
                    is UpdateEvent.LoadingStateChanged,
                    is UpdateEvent.PlayControlsVisibilityChanged -> {
                        // empty() adds nothing to the merged stream, so these events produce no
                        // outward event.
                        Flowable.empty()
                    }
                }
            },
            playerOverlayHeaderPresenter.viewEventObserver(),
            bottomPlayerControlOverlayPresenter.viewEventObserver()
        )
    }

    /**
     * Emits once after HIDE_DELAY_SECONDS on the main thread, so hideOverlay and its state push
     * run there.
     */
    private fun startHideTimer() {
        hideTimerDisposable =
            Single.timer(
                HIDE_DELAY_SECONDS,
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
            ).safeSubscribe {
                hideOverlay()
            }
    }

    /**
     * Only toggles need follow-up here, because the callers that push OverlayVisibilityChanged
     * update the header and timer themselves.
     */
    private fun onUpdateEventReceived(
        state: State,
        updateEvent: UpdateEvent
    ) {
        when (updateEvent) {
            is UpdateEvent.OverlayToggled -> {
                // state is already reduced, so the header gets the new mode, for example Expanded
                // after a toggle from Hidden.
                playerOverlayHeaderPresenter.updatePlayerOverlayMode(state.mode)
                // A toggle to Hidden, or one that leaves MiniPlayer unchanged, starts no timer.
                if (state.mode == PlayerOverlayMode.Expanded) {
                    startHideTimer()
                }
            }
            is UpdateEvent.OverlayPlayControlsViewModelUpdated,
            is UpdateEvent.OverlayVisibilityChanged,
            is UpdateEvent.PlayControlsVisibilityChanged,
            is UpdateEvent.HeaderTooltipVisibilityChanged,
            is UpdateEvent.LoadingStateChanged -> Unit
        }
    }

    /**
     * Layout, chat-mode and orientation changes restart the hide timer, giving the overlay the
     * full delay again after that interaction; all other bottom-bar events leave the timer alone.
     */
    private fun onBottomOverlayViewEventReceived(event: RxPlayerOverlayEvent) {
        when (event) {
            is RxPlayerOverlayEvent.VideoLayoutChanged,
            is RxPlayerOverlayEvent.LandscapeChatModeChanged,
            RxPlayerOverlayEvent.OrientationChanged -> startHideTimer()
            RxPlayerOverlayEvent.MinimizePlayerClicked,
            RxPlayerOverlayEvent.AudioSettingsClicked,
            RxPlayerOverlayEvent.InfoButtonClicked,
            RxPlayerOverlayEvent.ShareButtonClicked,
            RxPlayerOverlayEvent.StreamSettingsClicked,
            RxPlayerOverlayEvent.CreateClipClicked,
            RxPlayerOverlayEvent.VideoStatsClicked,
            is RxPlayerOverlayEvent.OverlayVisibilityChanged,
            RxPlayerOverlayEvent.ViewCountClicked,
            is RxPlayerOverlayEvent.MediaControls -> Unit
        }
    }

    /**
     * MiniPlayer renders the same as Hidden; only Expanded sets the expanded flag.
     */
    private fun onViewAndStateChanged(
        viewDelegate: RxPlayerOverlayViewDelegate,
        state: State
    ) {
        val viewDelegateState = when (state.mode) {
            is PlayerOverlayMode.Expanded -> {
                RxPlayerOverlayViewDelegate.State(
                    state.playControlsViewModel.isLoading,
                    isExpanded = true,
                    state.playControlsViewModel.isPlayControlsVisible
                )
            }
            is PlayerOverlayMode.MiniPlayer,
            is PlayerOverlayMode.Hidden -> {
                RxPlayerOverlayViewDelegate.State(
                    state.playControlsViewModel.isLoading,
                    isExpanded = false,
                    state.playControlsViewModel.isPlayControlsVisible
                )
            }
        }

        viewDelegate.render(viewDelegateState)
    }

    /**
     * Pure copy for every event except OverlayVisibilityChanged, which also calls the tooltip
     * methods on the sub-presenters while reducing.
     */
    private fun updatePresenterState(state: State, event: UpdateEvent): State {
        return when (event) {
            is UpdateEvent.OverlayPlayControlsViewModelUpdated -> {
                state.copy(playControlsViewModel = event.viewModel)
            }
            is UpdateEvent.LoadingStateChanged -> {
                state.copy(
                    playControlsViewModel =
                        state.playControlsViewModel.copy(
                            isLoading = event.isLoading
                        )
                )
            }
            is UpdateEvent.OverlayVisibilityChanged -> {
                // Header tooltip is tried first; the bottom tooltip is tried only if the header
                // showed none and no header tooltip was seen this session. Example: the first show
                // returns false from the header with the flag false, so the bottom is tried; once
                // a header tooltip has been visible, the bottom is never tried again.
                if (event.isVisible) {
                    if (!playerOverlayHeaderPresenter.maybeShowTooltip() &&
                        !state.hasSeenHeaderTooltipThisSession
                    ) {
                        bottomPlayerControlOverlayPresenter.maybeShowTooltip()
                    }
                } else if (state.mode == PlayerOverlayMode.Expanded) {
                    playerOverlayHeaderPresenter.hideTooltip()
                    bottomPlayerControlOverlayPresenter.hideTooltip()
                }
                state.copy(
                    mode = if (event.isVisible) PlayerOverlayMode.Expanded else PlayerOverlayMode.Hidden
                )
            }
            is UpdateEvent.HeaderTooltipVisibilityChanged -> {
                // The seen flag is a sticky OR: visible true sets it to true, and a later false
                // leaves it true.
                state.copy(
                    isHeaderTooltipVisible = event.isVisible,
                    hasSeenHeaderTooltipThisSession = event.isVisible || state.hasSeenHeaderTooltipThisSession
                )
            }
            is UpdateEvent.PlayControlsVisibilityChanged -> {
                state.copy(
                    playControlsViewModel =
                        state.playControlsViewModel.copy(
                            isPlayControlsVisible = event.isVisible
                        )
                )
            }
            is UpdateEvent.OverlayToggled -> {
                // Hidden and Expanded swap, while MiniPlayer is kept, so a toggle never leaves or
                // enters MiniPlayer.
                val newMode = when (val mode = state.mode) {
                    is PlayerOverlayMode.Hidden -> PlayerOverlayMode.Expanded
                    is PlayerOverlayMode.Expanded -> PlayerOverlayMode.Hidden
                    is PlayerOverlayMode.MiniPlayer -> mode
                }

                state.copy(
                    mode = newMode
                )
            }
        }
    }

    /**
     * Each provider value replaces the whole playControlsViewModel, overwriting loading and
     * visibility flags earlier set by setLoadingState or updateViewModel.
     */
    private fun observePlayControlsViewModelChanges() {
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                overlayPlayControlsViewModelProvider.dataObserver()
            )
        ) {
            stateUpdater.pushStateUpdate(UpdateEvent.OverlayPlayControlsViewModelUpdated(it))
        }
    }

    private fun observeOverlayVisibilityChange() {
        // combineLatest emits nothing until both the player state and player mode have emitted;
        // after that, either one changing recomputes the play/pause state.
        val playPauseStateObservable = Flowable.combineLatest(
            playerPresenterStateProvider.dataObserver()
                .distinctUntilChanged(),
            playerModeProvider.playerModeObserver()
                .map { it.hasPlayer() }
                .distinctUntilChanged()
        ) { playerPresenterState, hasActivePlayer ->
            mapPlayerStateToPlayPauseState(playerPresenterState, hasActivePlayer)
        }

        // Any change in theatre visibility or play/pause state re-runs the block, so while visible
        // it pushes Expanded again and hands play/pause the current state.
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                Flowable.combineLatest(
                    theatreViewStateProvider.dataObserver().map { it.isPlayerOverlayVisible }.distinctUntilChanged(),
                    playPauseStateObservable.distinctUntilChanged()
                ) { isPlayerOverlayVisible: Boolean,
                    playPauseState: PlayPausePresenter.State ->
                    isPlayerOverlayVisible to playPauseState
                }
            )
        ) { (isPlayerOverlayVisible, playPauseState) ->
            if (isPlayerOverlayVisible) {
                stateUpdater.pushStateUpdate(UpdateEvent.OverlayVisibilityChanged(true))
                playerOverlayHeaderPresenter.updatePlayerOverlayMode(PlayerOverlayMode.Expanded)
                playPausePresenter.pushState(playPauseState)
            } else {
                // The not-visible path goes through hideOverlay, so it also cancels the hide timer
                // and forces play/pause Hidden.
                hideOverlay()
            }
        }
    }

    /**
     * With an active player, Paused maps to Paused and Playing to Playing; any other player state,
     * or no active player, maps to Hidden. For example, Playing with no player gives Hidden.
     */
    private fun mapPlayerStateToPlayPauseState(
        state: PlayerPresenterState,
        hasActivePlayer: Boolean
    ): PlayPausePresenter.State {
        return when {
            !hasActivePlayer -> PlayPausePresenter.State.Hidden
            state == PlayerPresenterState.Paused -> PlayPausePresenter.State.Paused
            state == PlayerPresenterState.Playing -> PlayPausePresenter.State.Playing
            else -> PlayPausePresenter.State.Hidden
        }
    }
}
