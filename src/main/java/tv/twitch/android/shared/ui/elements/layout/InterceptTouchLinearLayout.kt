/*
 * A LinearLayout that can take touches away from its children. With interceptTouchEvents set,
 * every ACTION_DOWN is claimed and downTouchInterceptAction runs. Otherwise each event goes to a
 * GestureDetector, which intercepts only when a confirmed single tap finds clickInterceptAction
 * set.
 */
package tv.twitch.android.shared.ui.elements.layout

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptTouchLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    var interceptTouchEvents = false
    var downTouchInterceptAction: (() -> Unit)? = null
    var clickInterceptAction: (() -> Unit)? = null
    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // With no action set, the Elvis returns false, so the tap is not consumed and
                // children keep the gesture.
                clickInterceptAction?.invoke() ?: return false
                return true
            }
        })
    }

    /**
     * A null event is never intercepted.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?) = if (event == null) false else when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            if (interceptTouchEvents) {
                downTouchInterceptAction?.invoke()
                true
            } else {
                gestureDetector.onTouchEvent(event)
            }
        }
        else -> gestureDetector.onTouchEvent(event)
    }
}
