/*
 * The closed set of touch events that RxGestureDetector emits; LongClick carries the press
 * position and Pinch the scale factor of one step.
 */
package tv.twitch.android.shared.ui.gestures

sealed class RxTouchEvent {
    object Tap : RxTouchEvent()
    object TapConfirmed : RxTouchEvent()
    object DoubleTap : RxTouchEvent()
    class LongClick(val x: Float, val y: Float) : RxTouchEvent()
    data class Pinch(val scaleFactor: Float) : RxTouchEvent()
    data class Fling(val direction: FlingDirection) : RxTouchEvent() {
        enum class FlingDirection { LEFT, RIGHT }
    }
}
