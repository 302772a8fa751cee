/*
 * A CardView that hands every intercepted and delivered touch event to a
 * DismissibleViewInteractionManager built around itself, and returns that manager's answer. The
 * view does no touch handling of its own.
 */
package tv.twitch.android.shared.community.highlights.theatre

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import tv.twitch.android.app.core.DismissibleViewInteractionManager

class DismissibleTheatreContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val dismissibleViewInteractionManager =
        DismissibleViewInteractionManager(this)

    /**
     * Passes the listener straight to the manager, so any listener set earlier is whatever the
     * manager keeps.
     */
    fun setOnDismissCompletedListener(listener: DismissibleViewInteractionManager.DismissCompletedListener) {
        dismissibleViewInteractionManager.setOnDismissCompletedListener(listener)
    }

    /**
     * By Android's rules, returning true here takes the gesture away from child views. The rest of
     * that gesture then arrives in onTouchEvent below, so both methods go through the same
     * manager.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        return dismissibleViewInteractionManager.onInterceptTouchEvent(motionEvent)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return dismissibleViewInteractionManager.onTouchEvent(motionEvent)
    }
}
