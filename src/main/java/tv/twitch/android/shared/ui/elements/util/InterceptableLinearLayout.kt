/*
 * A LinearLayout that lets its owner decide, on each touch-down, whether to take the gesture away
 * from its children through the shouldInterceptTouchEvent callback. The decision is kept until the
 * gesture ends.
 */
package tv.twitch.android.shared.ui.elements.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var shouldInterceptTouchEvent: (() -> Boolean)? = null
    private var hasInterceptedDownEvent = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // When no callback is set, the gesture is never intercepted.
                hasInterceptedDownEvent = shouldInterceptTouchEvent?.invoke() ?: false
                hasInterceptedDownEvent
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Clearing the flag at up or cancel makes the next gesture start undecided. True
                // is returned only for a gesture whose down was intercepted.
                if (hasInterceptedDownEvent) {
                    hasInterceptedDownEvent = false
                    true
                } else {
                    false
                }
            }
            else -> {
                hasInterceptedDownEvent
            }
        }
    }
}
