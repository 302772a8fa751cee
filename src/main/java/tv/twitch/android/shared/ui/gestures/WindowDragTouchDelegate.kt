/*
 * Turns touch gestures on a view hosted in its own window into drag events, without moving the
 * window itself. On down it stores the raw pointer position in prevX/prevY. On each move it adds
 * the pointer delta to the window's current layout position and clamps the result against
 * draggableBounds. It then publishes the result on dragPositionObserver, so a subscriber must
 * apply it to the window. dragStateObserver reports when dragging starts and ends, and a short
 * press-and-release becomes a click.
 */
package tv.twitch.android.shared.ui.gestures

import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class WindowDragTouchDelegate(
    var draggableBounds: Size
) : View.OnTouchListener {

    data class DragStateChanged(val isDragging: Boolean)
    data class DragPositionChanged(val x: Int, val y: Int)

    private val dragStateSubject: PublishSubject<DragStateChanged> = PublishSubject.create()
    private val dragPositionSubject: PublishSubject<DragPositionChanged> = PublishSubject.create()

    var dragEnabled: Boolean = true

    /**
     * distinctUntilChanged collapses the repeated true values sent on every move into one
     * start-of-drag event, and LATEST keeps only the newest value when a subscriber falls behind.
     */
    val dragStateObserver: Flowable<DragStateChanged>
        get() = dragStateSubject.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)

    val dragPositionObserver: Flowable<DragPositionChanged>
        get() = dragPositionSubject.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)

    private var prevX = 0
    private var prevY = 0

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only views attached with WindowManager.LayoutParams are handled; for any other view the
        // touch is not consumed.
        val params: WindowManager.LayoutParams = view.layoutParams as? WindowManager.LayoutParams ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = event.rawX.toInt()
                prevY = event.rawY.toInt()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragEnabled) return false

                // Example: params.x=100, prevX=50 and rawX=70 give newX=120.
                var newX = (params.x + event.rawX - prevX).toInt()
                var newY = (params.y + event.rawY - prevY).toInt()

                // Example: a 1080-wide bound and a 200-wide view give boundedXMax=880.
                val boundedXMax = draggableBounds.width - view.measuredWidth
                // clamp only when the edge is moving further out of the bounds
                if (newX < 0 && newX < params.x) {
                    newX = 0
                } else if (newX > boundedXMax && newX > params.x) {
                    newX = boundedXMax
                }

                val boundedYMax = draggableBounds.height - view.measuredHeight
                // clamp only when the edge is moving further out of the bounds
                if (newY < 0 && newY < params.y) {
                    newY = 0
                } else if (newY > boundedYMax && newY > params.y) {
                    newY = boundedYMax
                }

                // The new positions are stored after every move, so each delta is measured from
                // the previous event and not from the down.
                prevX = event.rawX.toInt()
                prevY = event.rawY.toInt()

                dragStateSubject.onNext(DragStateChanged(true))
                dragPositionSubject.onNext(DragPositionChanged(newX, newY))
                return true
            }
            MotionEvent.ACTION_UP -> {
                dragStateSubject.onNext(DragStateChanged(false))
                // Any press of at most 200 ms between down and up counts as a click, however far
                // the pointer moved.
                if ((event.eventTime - event.downTime) <= CLICK_MAX_DURATION_MS) {
                    view.performClick()
                    return true
                }
                return false
            }
        }
        return false
    }

    companion object {
        private const val CLICK_MAX_DURATION_MS = 200
    }

}
