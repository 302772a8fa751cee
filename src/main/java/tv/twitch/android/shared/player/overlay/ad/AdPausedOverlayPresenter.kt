/*
 * Shows a play/pause button over the player while an ad is paused. A state machine keeps the
 * current player mode and the ad's paused flag, and the player mode stream and the detailed ad
 * state stream update it. Every emitted state becomes a Paused or Hidden state for the embedded
 * play/pause presenter, which draws into the overlay's container view. The overlay is inflated
 * during construction and detached when the presenter is destroyed.
 */
package tv.twitch.android.shared.player.overlay.ad

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.player.overlay.stream.PlayPausePresenter
import tv.twitch.android.shared.player.overlay.stream.PlayPauseViewDelegate
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

class AdPausedOverlayPresenter @Inject constructor(
    private val viewDelegateFactory: AdPausedOverlayViewDelegateFactory,
    private val playPausePresenter: PlayPausePresenter,
    private val playerModeProvider: PlayerModeProvider,
    private val theatreAdsStateProvider: TheatreAdsStateProvider
) : RxPresenter<AdPausedOverlayPresenter.State, AdPausedOverlayViewDelegate>() {

    /**
     * The ad flag starts as false rather than null, so the button stays hidden until the ad stream
     * reports a paused ad. Each event replaces one field and produces no action.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(playerModeProvider.getActivePlayerMode(), isAdActiveAndPaused = false),
        actionHandler = {},
        processor = { state, event ->
            when (event) {
                is Event.UpdatePlayerMode -> state.copy(playerMode = event.playerMode).noAction()
                is Event.UpdateAdStatus -> state.copy(isAdActiveAndPaused = event.isAdActiveAndPaused).noAction()
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // View events go into the same state machine that the provider subscriptions feed.
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }

        registerSubPresenterForLifecycleEvents(playPausePresenter)

        observePlayerModeAndAdUpdates()
        observeStateChangesToUpdatePlayPauseButton()

        // Inflation runs once here during construction, and onDestroy reverses it through hide().
        show()
    }

    override fun attach(viewDelegate: AdPausedOverlayViewDelegate) {
        super.attach(viewDelegate)
        // Each attach wraps the overlay container in a new PlayPauseViewDelegate, after the base
        // attach has bound this presenter's own view delegate.
        playPausePresenter.attach(PlayPauseViewDelegate(viewDelegate.getAdPausedOverlayContainer()))
    }

    override fun onDestroy() {
        super.onDestroy()
        hide()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    private fun observePlayerModeAndAdUpdates() {
        playerModeProvider.playerModeObserver().directSubscribe { playerMode ->
            stateMachine.pushEvent(Event.UpdatePlayerMode(playerMode))
        }

        theatreAdsStateProvider.getDetailedAdState().directSubscribe { adState ->
            stateMachine.pushEvent(Event.UpdateAdStatus(adState.isAdPaused))
        }
    }

    private fun observeStateChangesToUpdatePlayPauseButton() {
        stateObserver().directSubscribe { state ->
            val playPauseState = if (state.shouldShowPausedButton()) {
                PlayPausePresenter.State.Paused
            } else {
                PlayPausePresenter.State.Hidden
            }
            playPausePresenter.pushState(playPauseState)
        }
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent
        data class UpdatePlayerMode(val playerMode: PlayerMode) : Event()
        data class UpdateAdStatus(val isAdActiveAndPaused: Boolean?) : Event()
    }

    sealed class Action : PresenterAction

    data class State(val playerMode: PlayerMode, val isAdActiveAndPaused: Boolean?) : PresenterState, ViewDelegateState {
        fun shouldShowPausedButton(): Boolean {
            // Both conditions must hold. The == true comparison makes a null flag count as not
            // paused.
            return playerMode == PlayerMode.VIDEO_AND_CHAT && isAdActiveAndPaused == true
        }
    }
}
