/*
 * Turns touches on a View into a Flowable of RxTouchEvent values. It installs a touch listener
 * that feeds each MotionEvent to both a pinch detector and a standard GestureDetector. The gesture
 * listener turns taps, double taps, long presses and validated horizontal flings into events on
 * the same emitter. Disposing the subscription removes the touch listener.
 */
package tv.twitch.android.shared.ui.gestures

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposables

object RxGestureDetector {

    /**
     * Subscribing replaces any touch listener already on the view; with LATEST backpressure a slow
     * subscriber sees only the newest pending event.
     */
    fun observeTouchesOn(view: View) = Flowable.create<RxTouchEvent>({ emitter ->
        val pinchGestureDetector = TwitchScaleGestureDetector(view.context) {
            emitter.onNext(RxTouchEvent.Pinch(it))
        }
        val gestureDetector: GestureDetector = createGestureDetector(view.context, emitter)
        view.setOnTouchListener { _, event ->
            pinchGestureDetector.onTouchEvent(event)
            // Only the gesture detector's result decides whether the view consumes the event.
            gestureDetector.onTouchEvent(event)
        }
        emitter.setDisposable(Disposables.fromRunnable { view.setOnTouchListener(null) })
    }, BackpressureStrategy.LATEST)

    fun validateFling(
        firstEvent: MotionEvent?,
        lastEvent: MotionEvent,
        ratio: Float = 1.3f,
        minDistance: Int = 100
    ): RxTouchEvent.Fling? {
        if (firstEvent == null) {
            return null
        }
        val firstX = firstEvent.x
        val lastX = lastEvent.x
        val firstY = firstEvent.y
        val lastY = lastEvent.y
        // Example with the defaults: a move of (150, 100) passes, since 150 > 130 and 150 > 100,
        // and gives RIGHT. A move of (150, 120) fails because 150 is not above 156.
        val horizontal = Math.abs(firstX - lastX) > ratio * Math.abs(firstY - lastY) && Math.abs(
            firstX - lastX
        ) > minDistance
        return if (firstX < lastX && horizontal) {
            RxTouchEvent.Fling(RxTouchEvent.Fling.FlingDirection.RIGHT)
        } else if (firstX > lastX && horizontal) {
            RxTouchEvent.Fling(RxTouchEvent.Fling.FlingDirection.LEFT)
        } else {
            null
        }
    }

    private fun createGestureDetector(
        context: Context,
        emitter: FlowableEmitter<RxTouchEvent>
    ): GestureDetector {
        return GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    emitter.onNext(RxTouchEvent.TapConfirmed)
                    return true
                }

                // Fires on every tap release, including the first tap of a double tap, while
                // onSingleTapConfirmed waits until no second tap follows.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    emitter.onNext(RxTouchEvent.Tap)
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    emitter.onNext(RxTouchEvent.DoubleTap)
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    emitter.onNext(RxTouchEvent.LongClick(e.x, e.y))
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    var fling = false
                    // Multi-pointer gestures are skipped so a pinch is not also reported as a
                    // fling; true is returned only when an event was emitted.
                    if (e1 != null && e1.pointerCount <= 1 && e2.pointerCount <= 1) {
                        val motionEvent = validateFling(e1, e2)
                        if (motionEvent != null) {
                            emitter.onNext(motionEvent)
                            fling = true
                        }
                    }
                    return fling
                }

                // Returning true claims the down event so the detector receives the rest of the
                // gesture.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }
            })
    }
}
