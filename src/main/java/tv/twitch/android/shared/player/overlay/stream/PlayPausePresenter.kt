/*
 * Drives a single play/pause button on the player overlay and turns its taps into player overlay
 * media-control events. The presenter's State is rendered by PlayPauseViewDelegate. When a toggle
 * tap arrives, the latest State decides whether a play or a pause request is pushed to the shared
 * overlayEventUpdater, so the request is the opposite of what the button currently shows.
 */
package tv.twitch.android.shared.player.overlay.stream

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent

class PlayPausePresenter @Inject constructor(
    private val overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>
) : RxPresenter<PlayPausePresenter.State, PlayPauseViewDelegate>() {

    /**
     * Receives toggle events translated from the view delegate in attach; the broadcast in
     * dispatchGlobalPlayPauseEvents reads view events directly instead.
     */
    private val playPauseEventDispatcher = EventDispatcher<Event>()

    sealed class State: PresenterState, ViewDelegateState {
        object Hidden : State()
        object Playing: State()
        object Paused: State()
    }

    sealed class Event {
        object PlayPauseToggled : Event()
    }

    init {
        renderViewOnStateChange()
        dispatchGlobalPlayPauseEvents()
    }

    override fun attach(viewDelegate: PlayPauseViewDelegate) {
        super.attach(viewDelegate)

        //PlayPausePresenter's view is a new, separate delegate than PlayerOverlay's.
        //It emits events to itself, then those events are dispatched by playPauseEventDispatcher.
        viewDelegate.eventObserver()
            .map { when (it) { PlayPauseViewDelegate.Event.PlayPauseToggled -> Event.PlayPauseToggled } }
            .directSubscribe { playPauseEventDispatcher.pushEvent(it) }
    }

    /**
     * Pairs each toggle tap with the latest State, so withLatestFrom drops a tap that arrives
     * before any State has been emitted rather than sending it.
     */
    private fun dispatchGlobalPlayPauseEvents() {
        //We forward relevant events from the PlayPauseViewDelegate, and use
        //State to decide which event to emit on the broadcast bus.

        onActiveAndAttachedObservable()
            .switchMapFlowable(
                viewEventObserver(this)
                    .ofType(PlayPauseViewDelegate.Event.PlayPauseToggled::class.java)
                    .withLatestFrom(stateObserver()) { _, state -> state }
            )
            .directSubscribe {
                // Paused shows a play icon, so a tap becomes PlayClicked; Playing becomes
                // PauseClicked; Hidden sends nothing. Both requests are tagged with the THEATRE
                // source.
                when (it) {
                    State.Paused -> {
                        overlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.MediaControls.PlayClicked(RxPlayerOverlayEvent.Source.THEATRE))
                    }
                    State.Playing -> {
                        overlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.MediaControls.PauseClicked(RxPlayerOverlayEvent.Source.THEATRE))
                    }
                    State.Hidden -> {
                        //no-op
                    }
                }
            }
    }
}
