/*
 * Drives a vertical swipe-to-dismiss gesture for a view that is held weakly. onInterceptTouchEvent
 * must see ACTION_DOWN first: it records the view's starting y and the finger offset that the
 * later handlers rely on. It claims the gesture once vertical travel reaches the system touch
 * slop. onTouchEvent then makes the view follow the finger and, on release, either animates it
 * back or slides it off the top or bottom.
 */
package tv.twitch.android.app.core

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import java.lang.ref.WeakReference
import kotlin.math.abs

class DismissibleViewInteractionManager(view: View) {
    enum class DismissDirection {
        TOP ,
        BOTTOM
    }
    /**
     * The weak reference keeps this object from holding the view alive. Once the view is cleared,
     * both handlers return false.
     */
    private val viewReference: WeakReference<View> = WeakReference(view)
    private val minMotionDistanceToStartSwipePx: Int = ViewConfiguration.get(view.context).scaledTouchSlop

    private var motionStartY = 0f
    private var motionStartRawY = 0f
    /**
     * This is the gap between the finger's raw screen y and the view's y at touch-down. It is
     * subtracted during moves so the view keeps the same offset under the finger.
     */
    private var motionStartDY = 0f

    fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val viewToMove = viewReference.get() ?: return false

        when(motionEvent.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val newY = motionEvent.rawY - motionStartDY
                // sets position of view, so it matches touch location
                viewToMove.animate().y(newY).setDuration(0L).start()
            }
            MotionEvent.ACTION_UP , MotionEvent.ACTION_CANCEL -> {
                // The view snaps back when travel is under half of its start y plus its height.
                // For example, with start y 100 and height 300, moving less than 200px returns the
                // view.
                if (abs(motionStartRawY - motionEvent.rawY) < (motionStartY + viewToMove.height)/2) {
                    //set position back to original position
                    viewToMove.animate().y(motionStartY).setDuration(300L).start()
                } else {
                    // Upward the target is minus the view's height. Downward it is past the start
                    // position by the view's height plus any bottom margin.
                    val animationTarget: Pair<DismissDirection, Float> =
                            if (motionEvent.rawY < motionStartRawY) Pair(DismissDirection.TOP, -viewToMove.height.toFloat())
                            else Pair(DismissDirection.BOTTOM, motionStartY + viewToMove.height + ((viewToMove.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))

                    val (_, finalY) = animationTarget
                    viewToMove.animate().y(finalY).setDuration(300L).withEndAction {
                    }.start()
                }
            }
            else -> return false
        }
        // Move, up and cancel are consumed; all other actions returned false above.
        return true
    }

    fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        val viewToMove = viewReference.get() ?: return false
        var shouldIntercept = false
        // Intercept once the vertical movement since the touch started reaches the touch slop
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                motionStartY = viewToMove.y
                motionStartRawY = motionEvent.rawY
                motionStartDY = motionStartRawY - motionStartY
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaDYSinceStart = abs(motionEvent.rawY - motionStartRawY)
                // Only moves that reach the slop intercept; ACTION_DOWN itself never does.
                shouldIntercept = deltaDYSinceStart >= minMotionDistanceToStartSwipePx
            }
        }
        return shouldIntercept
    }

    interface DismissCompletedListener

    fun setOnDismissCompletedListener(listener: DismissCompletedListener) {
    }

    companion object
}
