/*
 * Drives the drag-to-dismiss target shown while an overlay view is dragged. The view delegate
 * reports the target's screen bounds, which go into the shared dragAreaObserver.
 * observeDragChanges pairs each drag event with the latest bounds and broadcast state. While
 * dragging, the area is shown, and it is highlighted when the dragged view's rect intersects it.
 * On release over it, the dismissal is tracked and an exit-stream request is pushed. Any release
 * hides the area, and each presenter state maps to one view state.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.graphics.Rect
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdate
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdater
import tv.twitch.android.broadcast.gamebroadcast.overlay.event.ViewDragChangedEvent
import tv.twitch.android.broadcast.tracker.BroadcastOverlayTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver

class DragDismissAreaPresenter @Inject constructor(
    private val gameBroadcastUpdater: GameBroadcastUpdater,
    private val dragAreaObserver: StateObserver<DragDismissAreaChanged>,
    private val overlayTracker: BroadcastOverlayTracker,
    private val broadcastStateConsumer: GameBroadcastStateConsumer
) : RxPresenter<DragDismissAreaPresenter.State, DragDismissAreaViewDelegate>() {

    private val dragAreaStateObserver = dragAreaObserver.stateObserver()

    init {
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            onViewAndStateChanged(viewDelegate, state)
        }

        // Gives the area observer an initial value before the view has reported any bounds.
        dragAreaObserver.pushState(DragDismissAreaChanged(Rect()))
        // The target starts hidden until a drag begins.
        pushState(State.AreaHidden)
    }

    override fun attach(viewDelegate: DragDismissAreaViewDelegate) {
        super.attach(viewDelegate)

        // Each DropAreaChanged replaces the stored dismiss rect, so later drag checks use the
        // newest bounds.
        viewDelegate.eventObserver()
            .ofType(DragDismissAreaViewDelegate.Event.DropAreaChanged::class.java)
            .map { DragDismissAreaChanged(it.rect) }
            .directSubscribe { dragAreaObserver.pushState(it) }
    }

    fun observeDragChanges(dragFlowable: Flowable<ViewDragChangedEvent>) {
        // withLatestFrom emits only when a drag event arrives. Changes to the area or broadcast
        // state alone never re-run the check; they are only read at the next drag event.
        dragFlowable.withLatestFrom(
            dragAreaStateObserver,
            broadcastStateConsumer.stateObserver()
        ) { dragEvent, dismissAreaState, state ->
            Triple(dragEvent, dismissAreaState.dismissAreaRect, state)
        }.directSubscribe { (viewDrag, dismissArea, gameBroadcastState) ->
            onDragChanged(viewDrag, dismissArea, gameBroadcastState)
        }
    }

    private fun onDragChanged(
        viewDrag: ViewDragChangedEvent,
        dismissArea: Rect,
        gameBroadcastState: GameBroadcastState
    ) {

        // Both rects are in screen coordinates, because the dismiss rect comes from
        // getLocationOnScreen.
        val overlaps = Rect.intersects(dismissArea, viewDrag.visibleRectOnScreen)

        val newState = if (viewDrag.isDragging) {
            if (overlaps) {
                State.AreaHighlighted
            } else {
                State.AreaVisible
            }
        } else {
            // Release branch: releasing over the area tracks the dismissal with the current
            // streaming flag and then asks to exit the stream. Releasing elsewhere only hides the
            // area.
            if (overlaps) {
                overlayTracker.trackDragToDismiss(gameBroadcastState.streamingState.isStreaming())
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.ExitStreamRequested)
            }
            State.AreaHidden
        }

        pushState(newState)
    }

    private fun onViewAndStateChanged(viewDelegate: DragDismissAreaViewDelegate, state: State) {
        // This when is exhaustive over the sealed State, so adding a presenter state forces a
        // matching view state here.
        val viewState = when (state) {
            State.AreaHidden -> DragDismissAreaViewDelegate.State.Hidden
            State.AreaVisible -> DragDismissAreaViewDelegate.State.Visible
            State.AreaHighlighted -> DragDismissAreaViewDelegate.State.Highlighted
        }
        viewDelegate.render(viewState)
    }

    data class DragDismissAreaChanged(val dismissAreaRect: Rect)

    sealed class State : PresenterState {
        object AreaHidden : State()
        object AreaHighlighted : State()
        object AreaVisible : State()
    }
}
