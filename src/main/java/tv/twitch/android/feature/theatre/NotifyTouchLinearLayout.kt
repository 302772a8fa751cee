/*
 * A LinearLayout that reports touches reaching it through an optional callback, without taking any
 * touch events from its children.
 */
package tv.twitch.android.feature.theatre

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class NotifyTouchLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called when a touch is intercepted.
     */
    var onViewTouched: (() -> Unit)? = null

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        onViewTouched?.invoke()

        // Never intercepting leaves the gesture to the children; the callback can fire more than
        // once per gesture.
        return false
    }
}
